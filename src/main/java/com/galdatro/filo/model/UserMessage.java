/*
 * Holds one user message as a mutable data object and converts it to and from a compact JSON form
 * whose keys are short codes such as "i", "t" and "mt". The String constructor reads any subset of
 * those keys and leaves absent ones null. toString writes the same keys back, so its output can be
 * fed to the constructor again. getList runs the constructor over each element of a JSON array,
 * and the remaining methods are plain getters and setters.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is a boxed number, a Boolean or a String, all of which are serializable, so
 * instances can go through Java serialization as a whole.
 */
public class UserMessage implements Serializable {
    /**
     * Boxed types let a key missing from the JSON stay null instead of becoming 0 or false. Each
     * field's JSON key is the one the constructor reads for it.
     */
    Long id;
    String persianDate;
    String title;
    String message;
    Long receiverUserId;
    Long senderUserId;
    Integer messageTypeId;
    String data1;
    String data2;
    String createDateTime;
    Boolean isRead;
    String senderAvatar;
    String englishType;
    Boolean hasFollow;
    String videoImageUrl;
    String videoCode;
    String userPName;
    String username;
    String buttons;

    public UserMessage(String json) throws JSONException {
        // Throws JSONException when the text isn't a JSON object. Every key is guarded by has(),
        // so "{}" yields an instance with all fields null.
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("i")) id = jsonObject.getLong("i");
        if (jsonObject.has("pd")) persianDate = jsonObject.getString("pd");
        if (jsonObject.has("t")) title = jsonObject.getString("t");
        if (jsonObject.has("m")) message = jsonObject.getString("m");
        if (jsonObject.has("r")) receiverUserId = jsonObject.getLong("r");
        if (jsonObject.has("s")) senderUserId = jsonObject.getLong("s");
        if (jsonObject.has("mt")) messageTypeId = jsonObject.getInt("mt");
        if (jsonObject.has("d1")) data1 = jsonObject.getString("d1");
        if (jsonObject.has("d2")) data2 = jsonObject.getString("d2");
        if (jsonObject.has("c")) createDateTime = jsonObject.getString("c");
        // A JSON boolean is taken as is. Any other value goes through getInt, where only 1 counts
        // as true: "ir":1 gives true, while "ir":0 or "ir":2 give false. A non-numeric string
        // makes getInt throw.
        if (jsonObject.has("ir")) isRead = jsonObject.get("ir") instanceof Boolean ? jsonObject.getBoolean("ir") : jsonObject.getInt("ir") == 1;
        if (jsonObject.has("sa")) senderAvatar = jsonObject.getString("sa");
        if (jsonObject.has("et")) englishType = jsonObject.getString("et");
        // Same boolean-or-number rule as the read flag: "hf":true and "hf":1 both give true.
        if (jsonObject.has("hf")) hasFollow = jsonObject.get("hf") instanceof Boolean ? jsonObject.getBoolean("hf") : jsonObject.getInt("hf") == 1;
        if (jsonObject.has("vim")) videoImageUrl = jsonObject.getString("vim");
        if (jsonObject.has("vc")) videoCode = jsonObject.getString("vc");
        if (jsonObject.has("upn")) userPName = jsonObject.getString("upn");
        if (jsonObject.has("un")) username = jsonObject.getString("un");
        if (jsonObject.has("b")) buttons = jsonObject.getString("b");
    }

    @Override
    public String toString() {
        // JSONObject.put with a null value leaves the key out. Null fields therefore come back as
        // null after re-parsing. Booleans are written as true or false, which the constructor's
        // instanceof branch accepts.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("i", id);
            jsonObject.put("pd", persianDate);
            jsonObject.put("t", title);
            jsonObject.put("m", message);
            jsonObject.put("r", receiverUserId);
            jsonObject.put("s", senderUserId);
            jsonObject.put("mt", messageTypeId);
            jsonObject.put("d1", data1);
            jsonObject.put("d2", data2);
            jsonObject.put("c", createDateTime);
            jsonObject.put("ir", isRead);
            jsonObject.put("sa", senderAvatar);
            jsonObject.put("et", englishType);
            jsonObject.put("hf", hasFollow);
            jsonObject.put("vim", videoImageUrl);
            jsonObject.put("vc", videoCode);
            jsonObject.put("upn", userPName);
            jsonObject.put("un", username);
            jsonObject.put("b", buttons);
        } catch (JSONException e) {
            // On failure the exception's text is returned instead of JSON, so a caller that parses
            // this result gets a JSONException.
            return e.toString();
        }
        return jsonObject.toString();
    }

    public static ArrayList<UserMessage> getList(String jsonArray) throws JSONException {
        ArrayList<UserMessage> searchItems = new ArrayList<>();
        // Throws JSONException when the text isn't a JSON array. An empty array "[]" gives an
        // empty list.
        JSONArray jsonArray1 = new JSONArray(jsonArray);
        for (int i = 0; i < jsonArray1.length(); i++) {
            // Each element is read with getString and parsed on its own. One element that fails
            // throws out of the loop, so no partial list is returned.
            searchItems.add(new UserMessage(jsonArray1.getString(i)));
        }
        return searchItems;
    }

    public String getButtons() {
        return buttons;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getData1() {
        return data1;
    }

    public String getData2() {
        return data2;
    }

    public String getEnglishType() {
        return englishType;
    }

    public Boolean getHasFollow() {
        return hasFollow;
    }

    public Long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Integer getMessageTypeId() {
        return messageTypeId;
    }

    public String getPersianDate() {
        return persianDate;
    }

    public Boolean getRead() {
        return isRead;
    }

    public Long getReceiverUserId() {
        return receiverUserId;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public Long getSenderUserId() {
        return senderUserId;
    }

    public String getTitle() {
        return title;
    }

    public String getUserPName() {
        return userPName;
    }

    public String getUsername() {
        return username;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setEnglishType(String englishType) {
        this.englishType = englishType;
    }

    public void setHasFollow(Boolean hasFollow) {
        this.hasFollow = hasFollow;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageTypeId(Integer messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public void setPersianDate(String persianDate) {
        this.persianDate = persianDate;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }

    public void setReceiverUserId(Long receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public void setSenderUserId(Long senderUserId) {
        this.senderUserId = senderUserId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserPName(String userPName) {
        this.userPName = userPName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVideoCode(String videoCode) {
        this.videoCode = videoCode;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }
}
