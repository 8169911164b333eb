package com.galdatro.filo.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A picture suggested to kids for searching, with short JSON keys: "n" name (the tag shown),
 * "iu" image path relative to the server root, "sti" search tag id.
 */
public class SuggestImage {
    private String name = "";
    private String imageUrl = "";
    private Long searchTagId = 0L;

    private SuggestImage(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("n"))
            this.name = jsonObject.getString("n");
        if (jsonObject.has("iu"))
            this.imageUrl = jsonObject.getString("iu");
        if (jsonObject.has("sti"))
            this.searchTagId = jsonObject.getLong("sti");
    }

    /**
     * Each element must be an object; one bad element fails the whole list.
     */
    public static ArrayList<SuggestImage> getList(JSONArray jsonArray) throws JSONException {
        ArrayList<SuggestImage> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(new SuggestImage(jsonArray.getJSONObject(i)));
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Long getSearchTagId() {
        return searchTagId;
    }
}
