/*
 * Describes one section of a feed screen: its title, display type, raw data string, an action with
 * its title and data, and styling such as colors, images, height and a swiper flag. The string
 * constructor fills these from short JSON keys, and getList turns a JSON array into the list of
 * sections in array order. Unlike the other models here, it is not Serializable and has no
 * toString writer.
 */
package com.galdatro.filo.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedHolder {
    /**
     * These are the values the type field can take, read from "dt". Nothing here checks that a
     * parsed type is one of them.
     */
    public static final int DATA_TYPE_SLIDE_SHOW = 0x1;
    public static final int DATA_TYPE_VIDEO_LIST = 0x2;
    public static final int DATA_TYPE_BANNER_LIST = 0x3;
    public static final int DATA_TYPE_BANNER = 0x4;
    public static final int DATA_TYPE_USER_LIST = 0x5;
    public static final int DATA_TYPE_WEBVIEW = 0x6;
    public static final int DATA_TYPE_ITEM_SPECIAL = 0x7;
    /**
     * title and data default to null, while the other text fields default to an empty string, so a
     * missing "t" or "d" yields null and the rest yield "".
     */
    private String title;
    private String action = "";
    private String actionData = "";
    private String actionTitle = "";
    private String logoImageUrl = "";
    private String bgImageUrl = "";
    private String bgColor = "";
    private String titleColor = "";
    private String actionTitleColor = "";
    /**
     * Section content, kept as a string and not parsed here.
     */
    private String data;
    private int height = 0;
    private boolean isSwiper = false;
    // 1:Slide Show 2:Videos List 3:Banners List 4: Banner 5:Users List 6:WebView
    int type = 0x1;

    public FeedHolder() {
    }

    public FeedHolder(String json) throws JSONException {
        JSONObject j = new JSONObject(json);
        if (j.has("t")) this.title = j.getString("t");
        if (j.has("d")) this.data = j.getString("d");
        if (j.has("a")) this.action = j.getString("a");
        // A missing "dt" keeps type 1, the slide show constant.
        if (j.has("dt")) this.type = j.getInt("dt");
        if (j.has("l")) this.logoImageUrl = j.getString("l");
        if (j.has("b")) this.bgImageUrl = j.getString("b");
        if (j.has("bc")) this.bgColor = j.getString("bc");
        if (j.has("tc")) this.titleColor = j.getString("tc");
        if (j.has("at")) this.actionTitle = j.getString("at");
        if (j.has("ac")) this.actionTitleColor = j.getString("ac");
        if (j.has("ad")) this.actionData = j.getString("ad");
        // height stays 0 when "h" is absent.
        if (j.has("h")) this.height = j.getInt("h");
        // Only 1 turns the swiper flag on; e.g. "is":2 or "is":0 leaves it false.
        if (j.has("is")) this.isSwiper = j.getInt("is") == 0x1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public String getActionTitleColor() {
        return actionTitleColor;
    }

    public boolean isSwiper() {
        return isSwiper;
    }

    public void setActionTitleColor(String actionTitleColor) {
        this.actionTitleColor = actionTitleColor;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Sets the swiper flag and returns the value just set, so it works as a setter that also
     * echoes its argument.
     */
    public boolean isSwiper(boolean isSwiper) {
        this.isSwiper = isSwiper;
        return isSwiper;
    }

    /**
     * An empty array gives an empty list. One malformed element throws JSONException, and no list
     * is returned.
     */
    public static ArrayList<FeedHolder> getList(String json) throws JSONException {
        ArrayList<FeedHolder> list = new ArrayList<FeedHolder>();
        JSONArray a = new JSONArray(json);
        for (int i = 0; i < a.length(); i++) {
            list.add(new FeedHolder(a.getString(i)));
        }
        return list;
    }
}
