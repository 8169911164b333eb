package com.galdatro.filo.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner of the feed and of the drawer header (side logo), with short JSON keys: "t" title,
 * "iu" image URL, "a" action (a portal URL or an in-app path), "h" height in dp (0 = the
 * caller's default).
 */
public class BannerHolder {
    private String title = "";
    private String imageUrl = "";
    private String action = "";
    private int height = 0;

    public BannerHolder(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("t"))
            this.title = jsonObject.getString("t");
        if (jsonObject.has("iu"))
            this.imageUrl = jsonObject.getString("iu");
        if (jsonObject.has("a"))
            this.action = jsonObject.getString("a");
        if (jsonObject.has("h"))
            this.height = jsonObject.getInt("h");
    }

    /**
     * Each element is parsed as its own banner; one bad element fails the whole list.
     */
    public static ArrayList<BannerHolder> getList(String json) throws JSONException {
        ArrayList<BannerHolder> list = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(new BannerHolder(jsonArray.getString(i)));
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAction() {
        return action;
    }

    public int getHeight() {
        return height;
    }
}
