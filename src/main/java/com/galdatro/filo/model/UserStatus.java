/*
 * Pairs a numeric user status id with its title and converts it to and from JSON with keys "i" and
 * "t". The constants give fixed ids that can be compared with getId, and getList turns a JSON
 * array into a list of these objects.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserStatus implements Serializable {
    /**
     * Fixed ids 1 to 6, in the same number space as the int read from key "i".
     */
    public final static int FAAL = 1;
    public final static int GHEIRE_FAAL = 2;
    public final static int MOBILE_TAEID_NASHODE = 3;
    public final static int MOBILE_TAEID_NASHODE_EDIT = 4;
    public final static int BLOCK = 5;
    public final static int DELETED = 6;
    private Integer id;
    private String title;

    public UserStatus() {
    }

    public UserStatus(String jsonObject) throws JSONException {
        JSONObject object = new JSONObject(jsonObject);
        if (object.has("i")) {
            this.id = object.getInt("i");
        }
        if (object.has("t")) {
            this.title = object.getString("t");
        }
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A null id or title is left out of the JSON rather than written as null, because org.json's
     * put removes the key for a null value.
     */
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("i", this.id);
            object.put("t", this.title);

        } catch (JSONException e) {
            return e.toString();
        }
        return object.toString();
    }

    public static ArrayList<UserStatus> getList(String jsonArrayClass) throws JSONException {
        ArrayList<UserStatus> list = new ArrayList<>();
        JSONArray array = new JSONArray(jsonArrayClass);
        for (int i = 0; i < array.length(); i++) {
            list.add(new UserStatus(array.getString(i)));
        }
        return list;
    }
}
