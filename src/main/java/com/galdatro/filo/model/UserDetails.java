/*
 * Carries a user's postal code, address and national code and maps them to and from a JSON object
 * with one-letter keys. The string constructor reads each key only if present, toString writes
 * every field back under the same key, and getList builds a list by feeding each array element to
 * the string constructor.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetails implements Serializable {

    private Integer id;
    private Integer userId;
    private Integer postalCode;
    private String address;
    private Integer nationalCode;

    public UserDetails() {
    }

    /**
     * postalCode and nationalCode are read with getInt, so a value that is not numeric throws
     * JSONException and aborts the whole parse; absent keys leave the field null because no field
     * has a default.
     */
    public UserDetails(String jsonObject) throws JSONException {
        JSONObject object = new JSONObject(jsonObject);
        if (object.has("i")) {
            this.id = object.getInt("i");
        }
        if (object.has("u")) {
            this.userId = object.getInt("u");
        }
        if (object.has("p")) {
            this.postalCode = object.getInt("p");
        }
        if (object.has("a")) {
            this.address = object.getString("a");
        }
        if (object.has("n")) {
            this.nationalCode = object.getInt("n");
        }
    }

    public Integer getId() {
        return id;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getPostalCode() {
        return postalCode;
    }

    public String getAddress() {
        return address;
    }

    public Integer getNationalCode() {
        return nationalCode;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setPostalCode(Integer postalCode) {
        this.postalCode = postalCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setNationalCode(Integer nationalCode) {
        this.nationalCode = nationalCode;
    }

    @Override
    public String toString() {
        // A null field produces no key, since org.json's put removes the key for a null value, so
        // rebuilding from this string through the string constructor leaves that field null again.
        JSONObject object = new JSONObject();
        try {
            object.put("i", this.id);
            object.put("u", this.userId);
            object.put("p", this.postalCode);
            object.put("a", this.address);
            object.put("n", this.nationalCode);


        } catch (JSONException e) {
            return e.toString();
        }
        return object.toString();
    }

    /**
     * Each element is read with getString and parsed again by the string constructor; an empty
     * array gives an empty list and any bad element throws, discarding the list.
     */
    public static ArrayList<UserDetails> getList(String jsonArrayClass) throws JSONException {
        ArrayList<UserDetails> list = new ArrayList<>();
        JSONArray array = new JSONArray(jsonArrayClass);
        for (int i = 0; i < array.length(); i++) {
            list.add(new UserDetails(array.getString(i)));
        }
        return list;
    }
}
