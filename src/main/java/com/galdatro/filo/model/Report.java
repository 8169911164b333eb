/*
 * Represents a report that links a user to a video, decoded from a compact JSON object, with a
 * helper that builds a list from a JSON array. Missing keys leave their fields null. toString
 * writes the keys back and omits any whose field is null.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report implements Serializable{

    private Integer id;
    private Integer videoId;
    private Integer userId;
    private String createDate;
    private String createTime;

    public Report() {
    }

    /**
     * Throws JSONException when data is not a JSON object or when "i", "v" or "u" cannot be read
     * as numbers by getInt.
     */
    public Report(String data) throws JSONException {
        JSONObject r = new JSONObject(data);
        if (r.has("i")) this.id = r.getInt("i");
        if (r.has("v")) this.videoId = r.getInt("v");
        if (r.has("u")) this.userId = r.getInt("u");
        if (r.has("c")) this.createDate = r.getString("c");
        if (r.has("c")) this.createTime = r.getString("c");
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

    public String getCreateTime() {
        return createTime;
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

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        JSONObject obj=new JSONObject();
        try {
            obj.put("i",this.id);
            obj.put("v",this.videoId);
            obj.put("u",this.userId);
            obj.put("c",this.createDate);
            // Writes createTime under "c" only when createDate is null, so each serialized report
            // carries at most one of the two values.
            if (this.createDate == null) obj.put("c",this.createTime);
        }catch (JSONException e){
            return e.toString();
        }
        return obj.toString();
    }

    public static ArrayList<Report> getList(String data) throws JSONException {
        ArrayList<Report> list=new ArrayList<Report>();
        JSONArray r = new JSONArray(data);
        for (int i =0;i<r.length();i++) {
            // Each array element is read back as JSON text and parsed again. An empty array gives
            // an empty list, and any bad element throws, losing the whole list.
            list.add(new Report(r.getString(i)));
        }
        return list;
    }
}
