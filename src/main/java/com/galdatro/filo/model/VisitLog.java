/*
 * Keeps one log entry in six nullable fields and converts it to and from compact JSON with the
 * keys i, v, u, c, h and d: three ids, a creation date kept as text, an hour and a device string.
 * The string constructor, toString and getList all use these keys, so renaming a key means
 * changing all three.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitLog implements Serializable {

    private Integer id;
    private Integer videoId;
    private Integer userId;
    private String createDate;
    private Integer hour;
    private String device;

    public VisitLog() {


    }

    /**
     * Each of the six keys is optional, and only the keys that are present are copied, so absent
     * ones stay null. The i, v, u and h values must be numeric, or getInt throws JSONException.
     */
    public VisitLog(String vals) throws JSONException {
        JSONObject jsonObject = new JSONObject(vals);
        if (jsonObject.has("i"))
            setId(jsonObject.getInt("i"));
        if (jsonObject.has("v"))
            setVideoId(jsonObject.getInt("v"));
        if (jsonObject.has("u"))
            setUserId(jsonObject.getInt("u"));
        if (jsonObject.has("c"))
            setCreateDate(jsonObject.getString("c"));
        if (jsonObject.has("h"))
            setHour(jsonObject.getInt("h"));
        if (jsonObject.has("d"))
            setDevice(jsonObject.getString("d"));
    }

    public Integer getId() {
        return id;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getHour() {
        return hour;
    }

    public String getDevice() {
        return device;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setDevice(String device) {
        this.device = device;
    }
    /**
     * Writes the six keys in the format the constructor reads. org.json drops null values, so null
     * fields are omitted, and the text parses back into the same nulls.
     */
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("i", this.id);
            jsonObject.put("v", this.videoId);
            jsonObject.put("u", this.userId);
            jsonObject.put("c", this.createDate);
            jsonObject.put("h", this.hour);
            jsonObject.put("d", this.device);
        } catch (JSONException e) {
            return e.toString();
        }
        return jsonObject.toString();
    }

    /**
     * Parses a JSON array and hands each element, read as text, to the string constructor. An
     * empty array gives an empty list, and one element that fails to parse makes the whole call
     * throw.
     */
    public static ArrayList<VisitLog> getList(String vals) throws JSONException {
        ArrayList<VisitLog> al = new ArrayList<VisitLog>();
        JSONArray jsonObject = new JSONArray(vals);
        for (int i = 0; i < jsonObject.length(); i++) {
            VisitLog i1 = new VisitLog(jsonObject.getString(i));
            al.add(i1);
        }
        return al;
    }

}
