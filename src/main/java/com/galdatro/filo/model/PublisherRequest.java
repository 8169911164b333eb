/*
 * Represents a publisher request record decoded from a compact JSON object, with a helper that
 * builds a list of them from a JSON array. Every key is optional, and every field is a nullable
 * wrapper or String. Any key missing from the input therefore leaves its field null, not zero or
 * empty. toString writes the same short keys back and leaves out each key whose field is null,
 * because Android's JSONObject removes a mapping when it is given null.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublisherRequest implements Serializable{

    private Integer id;
    private Integer userId;
    private String workUrl1;
    private String workUrl2;
    private String description;
    private Integer publisherRequestStatusId;
    private String message;
    private String createDate;
    private String createTime;

    public PublisherRequest() {
    }

    /**
     * Throws JSONException if data is not a JSON object, or if "i", "u" or "p" holds a value that
     * getInt cannot read as a number. Numeric text such as "7" is accepted.
     */
    public PublisherRequest(String data) throws JSONException {
        JSONObject r = new JSONObject(data);
        if (r.has("i")) this.id = r.getInt("i");
        if (r.has("u")) this.userId = r.getInt("u");
        if (r.has("w")) this.workUrl1 = r.getString("w");
        if (r.has("w")) this.workUrl2 = r.getString("w");
        if (r.has("d")) this.description = r.getString("d");
        // Kept as a raw status number; this class maps it to no named status.
        if (r.has("p")) this.publisherRequestStatusId = r.getInt("p");
        if (r.has("m")) this.message = r.getString("m");
        if (r.has("c")) this.createDate = r.getString("c");
        if (r.has("c")) this.createTime = r.getString("c");
    }

    public Integer getId() {
        return id;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getWorkUrl1() {
        return workUrl1;
    }

    public String getWorkUrl2() {
        return workUrl2;
    }

    public String getDescription() {
        return description;
    }

    public Integer getPublisherRequestStatusId() {
        return publisherRequestStatusId;
    }

    public String getMessage() {
        return message;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setWorkUrl1(String workUrl1) {
        this.workUrl1 = workUrl1;
    }

    public void setWorkUrl2(String workUrl2) {
        this.workUrl2 = workUrl2;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPublisherRequestStatusId(Integer publisherRequestStatusId) {
        this.publisherRequestStatusId = publisherRequestStatusId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        JSONObject obj=new JSONObject();
        try {
            obj.put("i",this.id);
            obj.put("u",this.userId);
            obj.put("w",this.workUrl1);
            obj.put("w",this.workUrl2);
            obj.put("d",this.description);
            obj.put("p",this.publisherRequestStatusId);
            obj.put("m",this.message);
            obj.put("c",this.createDate);
            // Writes createTime under "c" only when createDate is null, so when both are set the
            // output carries createDate alone.
            if (this.createDate == null) obj.put("c",this.createTime);
        }catch (JSONException e){
            // On a JSON error the caller gets the exception's text rather than a JSON object.
            return e.toString();
        }
        return obj.toString();
    }

    public static ArrayList<PublisherRequest> getList(String data) throws JSONException {
        ArrayList<PublisherRequest> list=new ArrayList<PublisherRequest>();
        JSONArray r = new JSONArray(data);
        for (int i =0;i<r.length();i++) {
            // Each element is turned back into JSON text and parsed by the single-object
            // constructor. An empty array yields an empty list, and one malformed element throws,
            // so no partial list is returned.
            list.add(new PublisherRequest(r.getString(i)));
        }
        return list;
    }
}
