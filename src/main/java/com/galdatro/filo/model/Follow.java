/*
 * Holds one follow record linking a follower user id and a user id, with when it was made, and
 * maps it to and from a JSON object keyed i, f, u and c. getList parses a JSON array of such
 * objects through the string constructor.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Follow implements Serializable {
    private Integer id;
    private Integer followerUserId;
    private Integer userId;
    private String createDate;
    private String createTime;


    public Follow() {
    }

    /**
     * createDate and createTime are both read from the same "c" key, so after parsing they always
     * hold the same value, or both stay null.
     */
    public Follow(String json) throws JSONException {
        JSONObject j = new JSONObject(json);
        if (j.has("i")) this.id = j.getInt("i");
        if (j.has("f")) this.followerUserId = j.getInt("f");
        if (j.has("u")) this.userId = j.getInt("u");
        if (j.has("c")) this.createDate = j.getString("c");
        if (j.has("c")) this.createTime = j.getString("c");
    }

    public Integer getId() {
        return id;
    }

    public Integer getFollowerUserId() {
        return followerUserId;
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

    public void setFollowerUserId(Integer followerUserId) {
        this.followerUserId = followerUserId;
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

    /**
     * "c" carries createDate, or createTime when createDate is null. E.g. a null date with time
     * "10:00" writes c as "10:00", while both null leaves c out, because put removes a key given
     * null.
     */
    @Override
    public String toString() {
        JSONObject j = new JSONObject();
        try {
            j.put("i", this.id);
            j.put("f", this.followerUserId);
            j.put("u", this.userId);
            j.put("c", this.createDate);
            if (this.createDate == null) j.put("c", this.createTime);
        } catch (JSONException e) {
            return e.toString();
        }
        return j.toString();
    }

    public static ArrayList<Follow> getList(String json) throws JSONException {
        ArrayList<Follow> list = new ArrayList<Follow>();
        JSONArray a = new JSONArray(json);
        for (int i = 0; i < a.length(); i++) {
            list.add(new Follow(a.getString(i)));
        }
        return list;
    }
}
