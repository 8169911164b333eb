/*
 * Keeps one video tag in three nullable fields and converts it to and from compact JSON with the
 * keys i, v and t. The string constructor, toString and getList all use these key names, so
 * renaming a key means changing all three.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoTag implements Serializable {
    private Integer id;
    private Integer videoId;
    private String tag;

    public VideoTag() {


    }

    /**
     * Copies only the keys that are present, so a missing key leaves its field null. A non-numeric
     * i or v makes getInt throw JSONException.
     */
    public VideoTag(String vals) throws JSONException {
        JSONObject jsonObject = new JSONObject(vals);
        if (jsonObject.has("i"))
            setId(jsonObject.getInt("i"));
        if (jsonObject.has("v"))
            setVideoId(jsonObject.getInt("v"));
        if (jsonObject.has("t"))
            setTag(jsonObject.getString("t"));
    }

    public Integer getId() {
        return id;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public String getTag() {
        return tag;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
    /**
     * org.json drops a key that is put with a null value, so null fields are left out of the
     * output and parse back as null.
     */
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("i", this.id);
            jsonObject.put("v", this.videoId);
            jsonObject.put("t", this.tag);
        } catch (JSONException e) {
            return e.toString();
        }
        return jsonObject.toString();
    }

    /**
     * Each array element is read as text and passed to the string constructor. An empty array
     * gives an empty list, and one bad element makes the whole call throw.
     */
    public static ArrayList<VideoTag> getList(String vals) throws JSONException {
        ArrayList<VideoTag> al = new ArrayList<VideoTag>();
        JSONArray jsonObject = new JSONArray(vals);
        for (int i = 0; i < jsonObject.length(); i++) {
            VideoTag i1 = new VideoTag(jsonObject.getString(i));
            al.add(i1);
        }
        return al;
    }


}
