/*
 * Parses a JSON reply with short keys into message fields, an access flag, a new token, ad
 * settings, an unread count and an app list, and writes that app list to DorfakPersistence during
 * parsing. The byte constants name the values that messageType and accessDenied can hold. Setters
 * let callers change any field after construction.
 */
package com.galdatro.dorfaklib.domain;

import android.content.Context;

import com.galdatro.dorfaklib.data.DorfakPersistence;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoadApplication {

    /**
     * These defaults stay when a key is missing: accessDenied and messageType 0 match
     * ACCESS_DENIED_FALSE and MESSAGE_TYPE_NONE, message is empty, and newToken, data and apps
     * stay null.
     */
    private byte accessDenied = 0;
    private byte messageType = 0;
    private String message = "";
    private String newToken;
    private String data;
    private byte adsType;
    private byte adsTypeService;
    private ArrayList<App> apps = null;
    private int unReadMessage;

    public LoadApplication(Context context, String json) throws Exception {
        // Every key is optional. Byte fields are read as strings and then parsed, so "3" and 3
        // both give 3, but a non-number or a value outside -128..127, such as "200", throws
        // NumberFormatException and no object is built.
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("mt"))
            this.messageType = Byte.parseByte(jsonObject.getString("mt"));
        if (jsonObject.has("m"))
            this.message = jsonObject.getString("m");
        if (jsonObject.has("a"))
            this.accessDenied = Byte.parseByte(jsonObject.getString("a"));
        if (jsonObject.has("d"))
            data = jsonObject.getString("d");
        if (jsonObject.has("u"))
            this.unReadMessage = jsonObject.getInt("u");
        // The app list is saved while the object is being built. The keys t, ats and at are read
        // after this step, so a bad value in one of them still throws after the apps have already
        // been saved.
        if (jsonObject.has("ap")) {
            apps = App.getList(jsonObject.getString("ap"));
            DorfakPersistence.setDorfakApps(context, apps);
        }
        if (jsonObject.has("t"))
            newToken = jsonObject.getString("t");
        if (jsonObject.has("ats"))
            adsTypeService = Byte.parseByte(jsonObject.getString("ats"));
        if (jsonObject.has("at"))
            adsType = Byte.parseByte(jsonObject.getString("at"));
    }

    public static final byte MESSAGE_TYPE_NONE = 0;
    public static final byte MESSAGE_TYPE_INFO = 1;
    public static final byte MESSAGE_TYPE_NEW_VERSION = 2;
    public static final byte MESSAGE_TYPE_ERROR = 3;
    public static final byte MESSAGE_TYPE_INVALID_TOKEN = 4;

    public static final byte ACCESS_DENIED_FALSE = 0;
    public static final byte ACCESS_DENIED_TRUE = 1;

    public static byte getAccessDeniedFalse() {
        return ACCESS_DENIED_FALSE;
    }

    public static byte getAccessDeniedTrue() {
        return ACCESS_DENIED_TRUE;
    }

    public byte getAccessDenied() {
        return accessDenied;
    }


    public byte getAdsType() {
        return adsType;
    }

    public byte getAdsTypeService() {
        return adsTypeService;
    }

    /**
     * Returns null, not an empty list, when the reply had no ap key.
     */
    public ArrayList<App> getApps() {
        return apps;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public byte getMessageType() {
        return messageType;
    }

    public String getNewToken() {
        return newToken;
    }

    public int getUnReadMessage() {
        return unReadMessage;
    }

    public void setAccessDenied(byte accessDenied) {
        this.accessDenied = accessDenied;
    }

    public void setAdsType(byte adsType) {
        this.adsType = adsType;
    }

    public void setAdsTypeService(byte adsTypeService) {
        this.adsTypeService = adsTypeService;
    }

    public void setApps(ArrayList<App> apps) {
        this.apps = apps;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(byte messageType) {
        this.messageType = messageType;
    }

    public void setNewToken(String newToken) {
        this.newToken = newToken;
    }

    public void setUnReadMessage(int unReadMessage) {
        this.unReadMessage = unReadMessage;
    }
}
