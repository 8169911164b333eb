/*
 * Holds a channel's profile and counters (title, description, username, creator user id, follower
 * and visit counts, type id, creation date and time) and converts it to and from a compact JSON
 * object. The string constructor fills each field from a one-letter key when present, toString
 * writes the fields back, and getList parses a JSON array element by element through the string
 * constructor. Fields start null, so any key missing from the input stays null.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Channel implements Serializable {
    private Integer id;
    private String title;
    private String description;
    private String username;
    private Integer creatorUserId;
    private Integer followerCount;
    private Integer visitCount;
    private Integer channelTypeId;
    private String createDate;
    private String createTime;


    public Channel() {
    }

    /**
     * Each getInt or getString is guarded by has(), since those getters throw JSONException on a
     * missing key; a value of the wrong kind, such as text where getInt expects a number, still
     * throws.
     */
    public Channel(String json) throws JSONException {
        JSONObject j = new JSONObject(json);
        if (j.has("i")) this.id = j.getInt("i");
        if (j.has("t")) this.title = j.getString("t");
        if (j.has("d")) this.description = j.getString("d");
        if (j.has("u")) this.username = j.getString("u");
        if (j.has("c")) this.creatorUserId = j.getInt("c");
        if (j.has("f")) this.followerCount = j.getInt("f");
        if (j.has("v")) this.visitCount = j.getInt("v");
        if (j.has("c")) this.channelTypeId = j.getInt("c");
        if (j.has("c")) this.createDate = j.getString("c");
        if (j.has("c")) this.createTime = j.getString("c");
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUsername() {
        return username;
    }

    public Integer getCreatorUserId() {
        return creatorUserId;
    }

    public Integer getFollowerCount() {
        return followerCount;
    }

    public Integer getVisitCount() {
        return visitCount;
    }

    public Integer getChannelTypeId() {
        return channelTypeId;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCreatorUserId(Integer creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public void setFollowerCount(Integer followerCount) {
        this.followerCount = followerCount;
    }

    public void setVisitCount(Integer visitCount) {
        this.visitCount = visitCount;
    }

    public void setChannelTypeId(Integer channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Null fields are left out of the result because put with a null value removes that key. If
     * any put throws, the exception's text is returned instead of JSON, so the result can't always
     * be parsed back.
     */
    @Override
    public String toString() {
        JSONObject j = new JSONObject();
        try {
            j.put("i", this.id);
            j.put("t", this.title);
            j.put("d", this.description);
            j.put("u", this.username);
            j.put("c", this.creatorUserId);
            j.put("f", this.followerCount);
            j.put("v", this.visitCount);
            j.put("c", this.channelTypeId);
            j.put("c", this.createDate);
            if (this.createDate == null) j.put("c", this.createTime);
        } catch (JSONException e) {
            return e.toString();
        }
        return j.toString();
    }

    /**
     * Returns an empty list for "[]". Each element goes through getString and the string
     * constructor, and the first failure throws rather than skipping the element.
     */
    public static ArrayList<Channel> getList(String json) throws JSONException {
        ArrayList<Channel> list = new ArrayList<Channel>();
        JSONArray a = new JSONArray(json);
        for (int i = 0; i < a.length(); i++) {
            list.add(new Channel(a.getString(i)));
        }
        return list;
    }
}
