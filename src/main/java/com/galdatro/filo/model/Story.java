/*
 * Holds one story record read from a JSON object whose keys are short codes, and writes it back
 * under the same codes. The constructor sets a field only when its key is present, so absent keys
 * leave reference fields null and the two primitive fields false or 0. toString writes every field
 * under the key it was read from, and getList builds a list by passing each element of a JSON
 * array through the constructor. The getters and setters give plain access to the same fields with
 * no checks.
 */
package com.galdatro.filo.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Story {
    private Long id;
    private Long videoId;
    private String videoImageUrl;
    private Long userId;
    private String userDisplayName;
    private String username;
    /**
     * Kept as a boolean here but carried in JSON as an integer flag; the constructor and toString
     * convert between the two.
     */
    private boolean userIsOfficial;
    private String userAvatarUrl;
    private String texts;
    private Long startTime;
    private Long endTime;
    private String startDatetime;
    private String expireDatetime;
    private String userProfilePath;
    private String videoUrl;
    private Integer videoWidth;
    private Integer videoHeight;
    private String videoCode;
    /**
     * A primitive, so a missing "vc" key leaves 0 rather than null, unlike videoWidth and
     * videoHeight.
     */
    private int visitCount;

    /**
     * Throws JSONException if the text is not a JSON object or if a present key holds a value its
     * getter cannot convert; keys not listed here are ignored.
     */
    public Story(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("i"))
            this.id = jsonObject.getLong("i");
        if (jsonObject.has("vi"))
            this.videoId = jsonObject.getLong("vi");
        if (jsonObject.has("viu"))
            this.videoImageUrl = jsonObject.getString("viu");
        if (jsonObject.has("ui"))
            this.userId = jsonObject.getLong("ui");
        if (jsonObject.has("udn"))
            this.userDisplayName = jsonObject.getString("udn");
        if (jsonObject.has("un"))
            this.username = jsonObject.getString("un");
        if (jsonObject.has("uio"))
            this.userIsOfficial = jsonObject.getInt("uio") == 1 ? true : false;
        if (jsonObject.has("uau"))
            this.userAvatarUrl = jsonObject.getString("uau");
        if (jsonObject.has("t"))
            this.texts = jsonObject.getString("t");
        if (jsonObject.has("st"))
            this.startTime = jsonObject.getLong("st");
        if (jsonObject.has("et"))
            this.endTime = jsonObject.getLong("et");
        if (jsonObject.has("sdt"))
            this.startDatetime = jsonObject.getString("sdt");
        if (jsonObject.has("edt"))
            this.expireDatetime = jsonObject.getString("edt");
        if (jsonObject.has("up"))
            this.userProfilePath = jsonObject.getString("up");
        if (jsonObject.has("vu"))
            this.videoUrl = jsonObject.getString("vu");
        if (jsonObject.has("vw"))
            this.videoWidth = jsonObject.getInt("vw");
        if (jsonObject.has("vh"))
            this.videoHeight = jsonObject.getInt("vh");
        if (jsonObject.has("vco"))
            this.videoCode = jsonObject.getString("vco");
        if (jsonObject.has("vc"))
            this.visitCount = jsonObject.getInt("vc");
    }

    /**
     * Uses the same key codes the constructor reads, so new Story(s.toString()) restores the
     * fields.
     */
    @Override
    public String toString() {
        // org.json's put removes a key whose value is null, so fields that are still null are left
        // out and parse back as null, while userIsOfficial and visitCount always appear.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("i", this.id);
            jsonObject.put("vi", this.videoId);
            jsonObject.put("viu", this.videoImageUrl);
            jsonObject.put("ui", this.userId);
            jsonObject.put("udn", this.userDisplayName);
            jsonObject.put("un", this.username);
            // Written as 1 or 0, matching the rule the constructor reads, so a round trip keeps
            // the flag.
            jsonObject.put("uio", this.userIsOfficial ? 1 : 0);
            jsonObject.put("uau", this.userAvatarUrl);
            jsonObject.put("t", this.texts);
            jsonObject.put("st", this.startTime);
            jsonObject.put("et", this.endTime);
            jsonObject.put("sdt", this.startDatetime);
            jsonObject.put("edt", this.expireDatetime);
            jsonObject.put("up", this.userProfilePath);
            jsonObject.put("vu", this.videoUrl);
            jsonObject.put("vw", this.videoWidth);
            jsonObject.put("vh", this.videoHeight);
            jsonObject.put("vco", this.videoCode);
            jsonObject.put("vc", this.visitCount);
        } catch (JSONException e) {
            // On failure the caller gets the exception's text instead of JSON, so the result
            // cannot be assumed to parse.
            return e.toString();
        }

        return jsonObject.toString();
    }

    /**
     * Each element is read as text with getString and parsed by the constructor, keeping array
     * order. An empty array gives an empty list, and an exception from any element stops the whole
     * call with no list returned.
     */
    public static ArrayList<Story> getList(String json) throws JSONException {
        ArrayList<Story> objs = new ArrayList<>();

        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            objs.add(new Story(jsonArray.getString(i)));
        }

        return objs;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getExpireDatetime() {
        return expireDatetime;
    }

    public Long getId() {
        return id;
    }

    public String getStartDatetime() {
        return startDatetime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getTexts() {
        return texts;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserProfilePath() {
        return userProfilePath;
    }

    public String getUsername() {
        return username;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public Integer getVideoHeight() {
        return videoHeight;
    }

    public Long getVideoId() {
        return videoId;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Integer getVideoWidth() {
        return videoWidth;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public boolean isUserIsOfficial() {
        return userIsOfficial;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setExpireDatetime(String expireDatetime) {
        this.expireDatetime = expireDatetime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStartDatetime(String startDatetime) {
        this.startDatetime = startDatetime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setTexts(String texts) {
        this.texts = texts;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserIsOfficial(boolean userIsOfficial) {
        this.userIsOfficial = userIsOfficial;
    }

    public void setUserProfilePath(String userProfilePath) {
        this.userProfilePath = userProfilePath;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public void setVideoHeight(Integer videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoWidth(Integer videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }
}
