/*
 * Holds a comment on a video together with its sender's display details, a reply count and an
 * optional list of loaded replies, and converts it from and to compact JSON. The string
 * constructor reads every field it knows, but toString writes back only the core fields plus the
 * avatar URL. The sender name, username, avatar name, publisher flag and reply count are therefore
 * lost on a round trip and come back as their defaults. getList parses a JSON array through the
 * string constructor, and the replies and the expand flag are set only through their setters.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements Serializable {
    private Integer id;
    private Integer videoId;
    private Integer userId;
    private String body;
    private Integer replyTo;
    private Integer commentStatusId;
    private String createDate;
    private String createTime;
    /**
     * Sender fields start with fixed defaults rather than null, so a comment without sender keys
     * still has a name, and empty strings for username, avatar name and avatar URL.
     */
    private String senderName = "فیلو";
    private String senderUsername = "";
    private String senderAvatarName = "";
    private Boolean isPublisher = false;
    private String senderAvatarUrl = "";
    /**
     * Number of replies, read from "rc". The replies themselves are loaded separately and stay
     * null until then.
     */
    private int replyCount = 0;
    private ArrayList<Comment> replies;
    /**
     * Whether the replies are expanded in the list; local state, not sent or stored.
     */
    private boolean isShow = false;


    public Comment() {
    }

    public Comment(String json) throws JSONException {
        JSONObject j = new JSONObject(json);
        if (j.has("i")) this.id = j.getInt("i");
        if (j.has("v")) this.videoId = j.getInt("v");
        if (j.has("u")) this.userId = j.getInt("u");
        if (j.has("b")) this.body = j.getString("b");
        if (j.has("r")) this.replyTo = j.getInt("r");
        if (j.has("c")) this.commentStatusId = j.getInt("c");
        if (j.has("cd")) this.createDate = j.getString("cd");
        if (j.has("ct")) this.createTime = j.getString("ct");
        if (j.has("sn")) this.senderName = j.getString("sn");
        if (j.has("su")) this.senderUsername = j.getString("su");
        if (j.has("sa")) this.senderAvatarName = j.getString("sa");
        // Only the integer 1 marks the sender as the publisher. A value of 0, 2 or any other
        // number sets false, and a missing key keeps the default false.
        if (j.has("sp")) this.isPublisher = j.getInt("sp") == 1;
        if (j.has("sau")) this.senderAvatarUrl = j.getString("sau");
        // replyCount keeps 0 when "rc" is absent, since the field is an int and not a nullable
        // Integer.
        if (j.has("rc")) this.replyCount = j.getInt("rc");
    }

    public Integer getId() {
        return id;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getBody() {
        return body;
    }

    public Integer getReplyTo() {
        return replyTo;
    }

    public Integer getCommentStatusId() {
        return commentStatusId;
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

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setReplyTo(Integer replyTo) {
        this.replyTo = replyTo;
    }

    public void setCommentStatusId(Integer commentStatusId) {
        this.commentStatusId = commentStatusId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the Boolean field, which starts false and is null only if setPublisher is given
     * null.
     */
    public Boolean getPublisher() {
        return isPublisher;
    }

    public void setPublisher(Boolean publisher) {
        isPublisher = publisher;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderUsername() {
        return senderUsername;
    }

    public void setSenderUsername(String senderUsername) {
        this.senderUsername = senderUsername;
    }

    public String getSenderAvatarName() {
        return senderAvatarName;
    }

    public void setSenderAvatarName(String senderAvatarName) {
        this.senderAvatarName = senderAvatarName;
    }

    public String getSenderAvatarUrl() {
        return senderAvatarUrl;
    }

    public void setSenderAvatarUrl(String senderAvatarUrl) {
        this.senderAvatarUrl = senderAvatarUrl;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public ArrayList<Comment> getReplies() {
        return replies;
    }

    public void setReplies(ArrayList<Comment> replies) {
        this.replies = replies;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Worked example: a comment parsed from {"i":5,"sn":"A","rc":2} prints with only i and sau (an
     * empty string), because put removes the null fields and sn and rc are never written. Parsing
     * that output gives replyCount 0 and the default sender name.
     */
    @Override
    public String toString() {
        JSONObject j = new JSONObject();
        try {
            j.put("i", this.id);
            j.put("v", this.videoId);
            j.put("u", this.userId);
            j.put("b", this.body);
            j.put("r", this.replyTo);
            j.put("c", this.commentStatusId);
            j.put("cd", this.createDate);
            j.put("ct", this.createTime);
            j.put("sau", this.senderAvatarUrl);
        } catch (JSONException e) {
            return e.toString();
        }
        return j.toString();
    }

    /**
     * Builds one Comment per array element. Replies nested in the input aren't attached, as the
     * constructor never reads them.
     */
    public static ArrayList<Comment> getList(String json) throws JSONException {
        ArrayList<Comment> list = new ArrayList<Comment>();
        JSONArray a = new JSONArray(json);
        for (int i = 0; i < a.length(); i++) {
            list.add(new Comment(a.getString(i)));
        }
        return list;
    }
}
