/*
 * Holds one ad log entry (video id, creation date, hour, ad type id) and maps it to and from a
 * compact JSON object with one-letter keys i, v, c, h and a. The string constructor reads such an
 * object, toString writes the same keys back, and getList turns a JSON array into a list by
 * passing each element to the string constructor.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsLog implements Serializable {
    private Integer id;
    private Integer videoId;
    private String createDate;
    private Integer hour;
    private Integer adsTypeId;


    public AdsLog() {
    }

    /**
     * Each key is read only if present, because getInt and getString throw on a missing key; e.g.
     * {"i":3} gives id 3 and every other field null.
     */
    public AdsLog(String json) throws JSONException {
        JSONObject j = new JSONObject(json);
        if (j.has("i")) this.id = j.getInt("i");
        if (j.has("v")) this.videoId = j.getInt("v");
        if (j.has("c")) this.createDate = j.getString("c");
        if (j.has("h")) this.hour = j.getInt("h");
        if (j.has("a")) this.adsTypeId = j.getInt("a");
    }

    public Integer getId() {
        return id;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getHour() {
        return hour;
    }

    public Integer getAdsTypeId() {
        return adsTypeId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setAdsTypeId(Integer adsTypeId) {
        this.adsTypeId = adsTypeId;
    }

    /**
     * Null fields are left out, since put with a null value removes the key; if a put throws, the
     * exception's text is returned instead of JSON.
     */
    @Override
    public String toString() {
        JSONObject j = new JSONObject();
        try {
            j.put("i", this.id);
            j.put("v", this.videoId);
            j.put("c", this.createDate);
            j.put("h", this.hour);
            j.put("a", this.adsTypeId);
        } catch (JSONException e) {
            return e.toString();
        }
        return j.toString();
    }

    public static ArrayList<AdsLog> getList(String json) throws JSONException {
        ArrayList<AdsLog> list = new ArrayList<AdsLog>();
        JSONArray a = new JSONArray(json);
        for (int i = 0; i < a.length(); i++) {
            list.add(new AdsLog(a.getString(i)));
        }
        return list;
    }
}
