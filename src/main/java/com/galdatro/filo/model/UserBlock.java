/*
 * Holds one block entry, made of an id, a reason title, a percent value, a colour string and a
 * progress title, read from a JSON object with short key codes and written back with the same
 * codes. getList turns a JSON array into a list by passing each element's text to the JSON
 * constructor. The no-argument constructor leaves every field at its default for use with the
 * setters.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserBlock implements Serializable  {
    private Long id;
    private String blockReasonTitle;
    /**
     * A primitive int, so a missing "bp" key leaves 0; the value is stored as given, with no range
     * check.
     */
    private int blockPercent;
    /**
     * Kept as the raw string from "bc"; no colour parsing happens here.
     */
    private String boxColor;
    private String progressTitle;

    public UserBlock(){

    }

    public UserBlock(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("i"))
            this.id = jsonObject.getLong("i");
        if (jsonObject.has("brt"))
            this.blockReasonTitle = jsonObject.getString("brt");
        if (jsonObject.has("bp"))
            this.blockPercent = jsonObject.getInt("bp");
        if (jsonObject.has("bc"))
            this.boxColor = jsonObject.getString("bc");
        if (jsonObject.has("pt"))
            this.progressTitle = jsonObject.getString("pt");
    }

    @Override
    public String toString() {
        // A null id or string field is dropped by put, while blockPercent is always written.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("i", this.id);
            jsonObject.put("brt", this.blockReasonTitle);
            jsonObject.put("bp", this.blockPercent);
            jsonObject.put("bc", this.boxColor);
            jsonObject.put("pt", this.progressTitle);
        } catch (JSONException e) {
            return e.toString();
        }

        return jsonObject.toString();
    }

    /**
     * An empty array gives an empty list; a bad element throws and no list is returned.
     */
    public static ArrayList<UserBlock> getList(String json) throws JSONException {
        ArrayList<UserBlock> objs = new ArrayList<>();

        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            objs.add(new UserBlock(jsonArray.getString(i)));
        }

        return objs;
    }

    public int getBlockPercent() {
        return blockPercent;
    }

    public String getBlockReasonTitle() {
        return blockReasonTitle;
    }

    public String getBoxColor() {
        return boxColor;
    }

    public Long getId() {
        return id;
    }

    public String getProgressTitle() {
        return progressTitle;
    }

    public void setBlockPercent(int blockPercent) {
        this.blockPercent = blockPercent;
    }

    public void setBlockReasonTitle(String blockReasonTitle) {
        this.blockReasonTitle = blockReasonTitle;
    }

    public void setBoxColor(String boxColor) {
        this.boxColor = boxColor;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProgressTitle(String progressTitle) {
        this.progressTitle = progressTitle;
    }
}
