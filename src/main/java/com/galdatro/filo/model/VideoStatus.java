/*
 * Pairs a video status id with its title, mapping it to and from a JSON object with keys "i" and
 * "t", and getList parses a JSON array into a list of them. The constants fix twelve ids, 1 to 12;
 * Video.publishAble tests statusId against 1 and 8, which are ACTIVE and TAVAGHOFE_ENTESHAR here.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoStatus implements Serializable {

    public final static int ACTIVE = 1;
    public final static int ADAME_REAIATE_GHAVANIN = 2;
    public final static int GHEIRE_FAAL = 3;
    public final static int DA_HALE_PARDAZESH = 4;
    public final static int DAR_SAFE_ENTEZAR = 5;
    public final static int KHATAIE_PARDAZESH = 6;
    public final static int RAD_SHODE = 7;
    public final static int TAVAGHOFE_ENTESHAR = 8;
    public final static int FAAL_CONVERT_NASHODE = 9;
    public final static int HAZF_SHODE = 10;
    public final static int ERSAL_JAHATE_ESLAH = 11;
    public final static int DAR_ENTEZARE_TAEID = 12;

    private Integer id;
    private String title;

    public VideoStatus() {
    }

    /**
     * Missing keys leave id or title null; a non-numeric "i" makes getInt throw JSONException.
     */
    public VideoStatus(String jsonObject) throws JSONException {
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

    /**
     * An empty input array gives an empty list; elements are parsed one by one through the string
     * constructor, so one bad element throws and the whole result is lost.
     */
    public static ArrayList<VideoStatus> getList(String jsonArrayClass) throws JSONException {
        ArrayList<VideoStatus> list = new ArrayList<>();
        JSONArray array = new JSONArray(jsonArrayClass);
        for (int i = 0; i < array.length(); i++) {
            list.add(new VideoStatus(array.getString(i)));
        }
        return list;
    }
}
