package com.galdatro.dorfaklib.domain;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One of the publisher's apps, an item of the "ap" array. The item keeps the JSON object it was
 * read from, and toString gives it back, so a list's toString ("[{...}, {...}]") is read again by
 * getList unchanged.
 */
public class App {
    private final JSONObject jsonObject;

    public App(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public static ArrayList<App> getList(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        ArrayList<App> apps = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++)
            apps.add(new App(jsonArray.getJSONObject(i)));
        return apps;
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }
}
