/*
 * Represents a settlement record with an amount, a payment date and a shaba value, decoded from a
 * compact JSON object. A helper builds a list of them from a JSON array. Each field is null when
 * its key is absent. toString writes all five keys back under the same names, so its output fed to
 * the constructor yields equal field values.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settlement implements Serializable{

    private Integer id;
    private Integer userId;
    private Integer amount;
    private String datePayment;
    private String shaba;

    public Settlement() {
    }

    public Settlement(String data) throws JSONException {
        JSONObject r = new JSONObject(data);
        if (r.has("i")) this.id = r.getInt("i");
        if (r.has("u")) this.userId = r.getInt("u");
        // getInt truncates a fractional JSON number, so an "a" of 12.5 is stored as 12.
        if (r.has("a")) this.amount = r.getInt("a");
        if (r.has("d")) this.datePayment = r.getString("d");
        if (r.has("s")) this.shaba = r.getString("s");
    }

    public Integer getId() {
        return id;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getDatePayment() {
        return datePayment;
    }

    public String getShaba() {
        return shaba;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setDatePayment(String datePayment) {
        this.datePayment = datePayment;
    }

    public void setShaba(String shaba) {
        this.shaba = shaba;
    }

    @Override
    public String toString() {
        JSONObject obj=new JSONObject();
        try {
            obj.put("i",this.id);
            obj.put("u",this.userId);
            obj.put("a",this.amount);
            obj.put("d",this.datePayment);
            // A null field removes its key from the output, and the constructor then leaves that
            // field null again, so the round trip holds.
            obj.put("s",this.shaba);
        }catch (JSONException e){
            return e.toString();
        }
        return obj.toString();
    }

    public static ArrayList<Settlement> getList(String data) throws JSONException {
        ArrayList<Settlement> list=new ArrayList<Settlement>();
        JSONArray r = new JSONArray(data);
        for (int i =0;i<r.length();i++) {
            // An empty array gives an empty list. One element that fails to parse throws
            // JSONException, and no list is returned.
            list.add(new Settlement(r.getString(i)));
        }
        return list;
    }
}
