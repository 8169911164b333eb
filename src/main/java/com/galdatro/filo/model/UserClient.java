/*
 * Holds one client record of a user and converts it to and from a compact JSON object with
 * single-letter keys. The string constructor fills only the fields whose keys are present,
 * toString writes them back under the same keys, and getList parses a JSON array by passing each
 * element through the string constructor. Fields with no key in the input stay null, since none of
 * them has a default.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserClient implements Serializable {

    private Integer id;
    private Integer userId;
    private String token;
    private String market;
    private String deviceId;
    private String createDate;
    private String createTime;

    public UserClient() {
    }

    /**
     * Every read is guarded by has, so any key may be absent; a JSONException is thrown when the
     * text is not a JSON object or when "i" or "u" holds a value getInt cannot turn into an int,
     * and then no object is built.
     */
    public UserClient(String jsonObject) throws JSONException {
        JSONObject object = new JSONObject(jsonObject);
        if (object.has("i")) {
            this.id = object.getInt("i");
        }
        if (object.has("u")) {
            this.userId = object.getInt("u");
        }
        if (object.has("t")) {
            this.token = object.getString("t");
        }
        if (object.has("m")) {
            this.market = object.getString("m");
        }
        if (object.has("d")) {
            this.deviceId = object.getString("d");
        }
        if (object.has("c")) {
            this.createDate = object.getString("c");
        }
        if (object.has("c")) {
            this.createTime = object.getString("c");
        }
    }

    public Integer getId() {
        return id;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getMarket() {
        return market;
    }

    public String getDeviceId() {
        return deviceId;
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

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("i", this.id);
            object.put("u", this.userId);
            object.put("t", this.token);
            object.put("m", this.market);
            object.put("d", this.deviceId);
            object.put("c", this.createDate);
            // org.json's put removes a key whose value is null, so when createDate is null the
            // line above leaves no "c" and this line writes createTime under it instead; when
            // createDate is set, createTime is not sent at all.
            if (this.createDate == null) object.put("c", this.createTime);

        } catch (JSONException e) {
            // On failure the exception's text is returned in place of JSON, so a caller gets a
            // string the string constructor would reject rather than an exception.
            return e.toString();
        }
        return object.toString();
    }

    /**
     * An empty array gives an empty list; each element is read with getString and parsed again,
     * and one element that fails throws, so no partial list is returned.
     */
    public static ArrayList<UserClient> getList(String jsonArrayClass) throws JSONException {
        ArrayList<UserClient> list = new ArrayList<>();
        JSONArray array = new JSONArray(jsonArrayClass);
        for (int i = 0; i < array.length(); i++) {
            list.add(new UserClient(array.getString(i)));
        }
        return list;
    }
}
