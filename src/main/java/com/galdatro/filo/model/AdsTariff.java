/*
 * Holds an ad price record with a click price, a video price and a start and end date, all plain
 * values with no checks between them. The string constructor reads a compact object keyed i, c, v,
 * s and e, toString writes those keys back, and getList builds a list from a JSON array of such
 * objects.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsTariff implements Serializable {
    private Integer id;
    private Integer clickPrice;
    private Integer videoPrice;
    private String startDate;
    private String endDate;


    public AdsTariff() {
    }

    /**
     * Prices are read with getInt, so a fractional price in the JSON is cut to an int; absent keys
     * leave their fields null.
     */
    public AdsTariff(String json) throws JSONException {
        JSONObject j = new JSONObject(json);
        if (j.has("i")) this.id = j.getInt("i");
        if (j.has("c")) this.clickPrice = j.getInt("c");
        if (j.has("v")) this.videoPrice = j.getInt("v");
        if (j.has("s")) this.startDate = j.getString("s");
        if (j.has("e")) this.endDate = j.getString("e");
    }

    public Integer getId() {
        return id;
    }

    public Integer getClickPrice() {
        return clickPrice;
    }

    public Integer getVideoPrice() {
        return videoPrice;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setClickPrice(Integer clickPrice) {
        this.clickPrice = clickPrice;
    }

    public void setVideoPrice(Integer videoPrice) {
        this.videoPrice = videoPrice;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        JSONObject j = new JSONObject();
        try {
            j.put("i", this.id);
            j.put("c", this.clickPrice);
            j.put("v", this.videoPrice);
            j.put("s", this.startDate);
            j.put("e", this.endDate);
        } catch (JSONException e) {
            return e.toString();
        }
        return j.toString();
    }

    /**
     * An empty array gives an empty list. An element that fails to parse throws JSONException out
     * of the loop, so no partial list is returned.
     */
    public static ArrayList<AdsTariff> getList(String json) throws JSONException {
        ArrayList<AdsTariff> list = new ArrayList<AdsTariff>();
        JSONArray a = new JSONArray(json);
        for (int i = 0; i < a.length(); i++) {
            list.add(new AdsTariff(a.getString(i)));
        }
        return list;
    }
}
