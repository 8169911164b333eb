/*
 * Holds the reply to an application load request, built from one JSON string whose short keys the
 * constructor reads into a message, an access flag, an app list, a preroll video ad choice, a
 * replacement token and an unread-message count. Every key is optional, so an absent key leaves
 * its field at the declared default. For example, a reply of {} yields MESSAGE_TYPE_NONE, an empty
 * message, ACCESS_DENIED_FALSE, a null app list and ADS_TYPE_SERVICE_PREROLLVIDEO_NONE. Parsing
 * the app list also hands it to DorfakPersistence with the caller's Context, so building the
 * object does more than fill fields.
 */
package com.galdatro.filo.model;

import android.content.Context;

import com.galdatro.dorfaklib.data.DorfakPersistence;
import com.galdatro.dorfaklib.domain.App;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoadApplication {

    /**
     * Meant to match the MESSAGE_TYPE_* constants below, but the constructor stores whatever byte
     * "mt" holds, including values outside 0 to 4.
     */
    private byte messageType = MESSAGE_TYPE_NONE;
    private String message = "";
    private byte accessDenied = ACCESS_DENIED_FALSE;
    /**
     * Stays null rather than empty when the reply has no "ap" key, so callers must check for null
     * before iterating.
     */
    private ArrayList<App> apps = null;
    private byte adsTypeServicePrerollVideo = ADS_TYPE_SERVICE_PREROLLVIDEO_NONE;
    private String adsPrerollVideoVastUrl;
    private String data;
    private String newToken;
    private int unReadMessage;

    public static final byte MESSAGE_TYPE_NONE=0;
    public static final byte MESSAGE_TYPE_INFO=1;
    public static final byte MESSAGE_TYPE_NEW_VERSION=2;
    public static final byte MESSAGE_TYPE_ERROR=3;
    public static final byte MESSAGE_TYPE_INVALID_TOKEN=4;

    public static final byte ADS_TYPE_SERVICE_PREROLLVIDEO_NONE=0;
    public static final byte ADS_TYPE_SERVICE_PREROLLVIDEO_TAPSEL=1;
    public static final byte ADS_TYPE_SERVICE_PREROLLVIDEO_VAST=2;

    public static final byte ACCESS_DENIED_FALSE=0;
    public static final byte ACCESS_DENIED_TRUE=1;

    public byte getMessageType() {
        return messageType;
    }

    public void setMessageType(byte messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getNewToken() {
        return newToken;
    }

    public void setNewToken(String newToken) {
        this.newToken = newToken;
    }

    public int getUnReadMessage() {
        return unReadMessage;
    }

    public void setUnReadMessage(int unReadMessage) {
        this.unReadMessage = unReadMessage;
    }

    public static byte getAccessDeniedFalse() {
        return ACCESS_DENIED_FALSE;
    }

    public static byte getAccessDeniedTrue() {
        return ACCESS_DENIED_TRUE;
    }

    public byte getAccessDenied() {
        return accessDenied;
    }

    public void setAccessDenied(byte accessDenied) {
        this.accessDenied = accessDenied;
    }

    public ArrayList<App> getApps() {
        return apps;
    }

    public void setApps(ArrayList<App> apps) {
        this.apps = apps;
    }

    public byte getAdsTypeServicePrerollVideo() {
        return adsTypeServicePrerollVideo;
    }

    public void setAdsTypeServicePrerollVideo(byte adsTypeServicePrerollVideo) {
        this.adsTypeServicePrerollVideo = adsTypeServicePrerollVideo;
    }

    public String getAdsPrerollVideoVastUrl() {
        return adsPrerollVideoVastUrl;
    }

    public void setAdsPrerollVideoVastUrl(String adsPrerollVideoVastUrl) {
        this.adsPrerollVideoVastUrl = adsPrerollVideoVastUrl;
    }

    /**
     * Throws on malformed JSON or on a byte field outside Byte's range: "mt":"300" makes parseByte
     * throw NumberFormatException. Keys are read in order, so a failure at "atspv" or "apvu" comes
     * after the app list has already been persisted.
     */
    public LoadApplication(Context context,String data) throws Exception{
        JSONObject load=new JSONObject(data);
        // getString returns a numeric value as text, so both "mt":2 and "mt":"2" give
        // MESSAGE_TYPE_NEW_VERSION.
        if(load.has("mt")) messageType=Byte.parseByte(load.getString("mt"));
        if(load.has("m")) message=load.getString("m");
        if(load.has("a")) accessDenied=Byte.parseByte(load.getString("a"));
        if(load.has("d")) this.data=load.getString("d");
        if(load.has("u")) this.unReadMessage=load.getInt("u");
        if(load.has("ap")) {
            // The list is parsed before it is persisted, so a parse error in "ap" throws before
            // DorfakPersistence is called.
            apps=App.getList(load.getString("ap"));
            DorfakPersistence.setDorfakApps(context,apps);
        }
        if(load.has("t"))this.newToken=load.getString("t");
        if(load.has("atspv")) adsTypeServicePrerollVideo=Byte.parseByte(load.getString("atspv"));
        if(load.has("apvu")) adsPrerollVideoVastUrl=load.getString("apvu");
    }
}
