package com.galdatro.filo.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A child profile of the signed-in user, with short JSON keys: "n" name, "kgi" kid group id,
 * "kgd" kid group description, "au" avatar URL. toString writes the same keys, so the selected
 * kid is stored as its JSON text and read back with the constructor.
 */
public class Kid {
    private String name = "";
    private int kidGroupId;
    private String kidGroupDescription = "";
    private String avatarUrl = "";

    public Kid(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("n"))
            this.name = jsonObject.getString("n");
        if (jsonObject.has("kgi"))
            this.kidGroupId = jsonObject.getInt("kgi");
        if (jsonObject.has("kgd"))
            this.kidGroupDescription = jsonObject.getString("kgd");
        if (jsonObject.has("au"))
            this.avatarUrl = jsonObject.getString("au");
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("n", this.name);
            jsonObject.put("kgi", this.kidGroupId);
            jsonObject.put("kgd", this.kidGroupDescription);
            jsonObject.put("au", this.avatarUrl);
        } catch (JSONException e) {
            return e.toString();
        }
        return jsonObject.toString();
    }

    /**
     * Each element is parsed as its own kid; one bad element fails the whole list.
     */
    public static ArrayList<Kid> getList(String json) throws JSONException {
        ArrayList<Kid> list = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(new Kid(jsonArray.getString(i)));
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public int getKidGroupId() {
        return kidGroupId;
    }

    public String getKidGroupDescription() {
        return kidGroupDescription;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
