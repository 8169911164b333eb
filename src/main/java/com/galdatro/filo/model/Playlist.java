/*
 * Represents one playlist entry decoded from a compact JSON object with short keys, and turns a
 * JSON array of such objects into a list. The constructor fills each field whose key is present.
 * When a key is absent, the counts and server id stay at 0 and the text fields stay "", while id,
 * title and creator stay null. toString writes back only the i, t and c keys, so passing its
 * output to the constructor restores those three and resets the rest to their defaults.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Playlist implements Serializable{

    private Integer videoCount=0;
    private String videoCode="";
    private String fileName="";
    private Integer serverId=0;
   private String imageUrl="";
    private String imageThumbUrl="";
    /**
     * Unlike the fields above, these three have no default and remain null when their keys are
     * missing.
     */
    private Integer id;
    private String title;
    private Integer creatorUserId;

    public Playlist() {
    }

    public Playlist(String data) throws JSONException {
        JSONObject r = new JSONObject(data);
        if (r.has("i")) this.id = r.getInt("i");
        if (r.has("t")) this.title = r.getString("t");
        if (r.has("c")) this.creatorUserId = r.getInt("c");
        if(r.has("vc"))this.videoCount=r.getInt("vc");
        if(r.has("vo"))this.videoCode=r.getString("vo");
        if(r.has("f"))this.fileName=r.getString("f");
        if(r.has("sd"))this.serverId=r.getInt("sd");
        if(r.has("iu"))this.imageUrl=r.getString("iu");
        if(r.has("itu"))this.imageThumbUrl=r.getString("itu");
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getCreatorUserId() {
        return creatorUserId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreatorUserId(Integer creatorUserId) {
        this.creatorUserId = creatorUserId;
    }

    public Integer getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(Integer videoCount) {
        this.videoCount = videoCount;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public void setImageThumbUrl(String imageThumbUrl) {
        this.imageThumbUrl = imageThumbUrl;
    }

    @Override
    public String toString() {
        // Android's JSONObject drops a key whose value is null, so a playlist with no title
        // serializes without a "t" key.
        JSONObject obj=new JSONObject();
        try {
            obj.put("i",this.id);
            obj.put("t",this.title);
            obj.put("c",this.creatorUserId);
        }catch (JSONException e){
            // On a JSON error this returns the exception's text instead of a JSON object.
            return e.toString();
        }
        return obj.toString();
    }

    public static ArrayList<Playlist> getList(String data) throws JSONException {
        ArrayList<Playlist> list=new ArrayList<Playlist>();
        JSONArray r = new JSONArray(data);
        for (int i =0;i<r.length();i++) {
            // getString renders each array element, including a nested object, as JSON text, which
            // the single-object constructor then parses again. An empty array gives an empty list,
            // and one bad element throws, so no list is returned at all.
            list.add(new Playlist(r.getString(i)));
        }
        return list;
    }
}
