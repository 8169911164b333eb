package com.galdatro.filo.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Video category with short JSON keys: "i" id, "n" name, "iu" image URL. A missing key leaves its
 * field null.
 */
public class Category {
    private Integer id;
    private String name;
    private String imageUrl;

    public Category() {
    }

    public Category(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("i"))
            this.id = jsonObject.getInt("i");
        if (jsonObject.has("n"))
            this.name = jsonObject.getString("n");
        if (jsonObject.has("iu"))
            this.imageUrl = jsonObject.getString("iu");
    }

    /**
     * Each element is parsed as its own category; one bad element fails the whole list.
     */
    public static ArrayList<Category> getList(String json) throws JSONException {
        ArrayList<Category> list = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(new Category(jsonArray.getString(i)));
        }
        return list;
    }

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
