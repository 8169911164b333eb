/*
 * Holds a coin amount and the title of its source, both kept as strings, and maps them to and from
 * a JSON object keyed c and ct; getList parses a JSON array of such objects into a list.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoinSourceLog implements Serializable {
    private String coin;
    private String coinSourceTitle;

    public CoinSourceLog() {
    }

    /**
     * The coin is kept as a string, not a number. Each missing key leaves its field null.
     */
    public CoinSourceLog(String json) throws JSONException {
        JSONObject j = new JSONObject(json);
        if (j.has("c")) this.coin = j.getString("c");
        if (j.has("ct")) this.coinSourceTitle = j.getString("ct");
    }

    public String getCoin() {
        return coin;
    }

    public String getCoinSourceTitle() {
        return coinSourceTitle;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setCoinSourceTitle(String coinSourceTitle) {
        this.coinSourceTitle = coinSourceTitle;
    }

    /**
     * A null field is dropped from the output rather than written as null.
     */
    @Override
    public String toString() {
        JSONObject j = new JSONObject();
        try {
            j.put("c", this.coin);
            j.put("ct", this.coinSourceTitle);
        } catch (JSONException e) {
            return e.toString();
        }
        return j.toString();
    }

    public static ArrayList<CoinSourceLog> getList(String json) throws JSONException {
        ArrayList<CoinSourceLog> list = new ArrayList<CoinSourceLog>();
        JSONArray a = new JSONArray(json);
        for (int i = 0; i < a.length(); i++) {
            list.add(new CoinSourceLog(a.getString(i)));
        }
        return list;
    }
}
