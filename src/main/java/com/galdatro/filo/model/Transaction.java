/*
 * Holds one transaction record read from a JSON object with short key codes and writes it back
 * under the same codes. The constructor sets only the fields whose keys are present and leaves the
 * rest null. toString emits them again and drops the null ones, and getList decodes a JSON array
 * element by element. The class is Serializable and its fields are package-private, so code in the
 * same package can read them without the getters.
 */
package com.galdatro.filo.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Transaction implements Serializable {
    Long id;
    Long userId;
    Integer amount;
    String message;
    Integer clickCount;
    Integer playCount;
    Integer playedTime;
    Integer rpm;
    String shaba;
    Integer transactionLogTypeId;
    String createDate;
    String trackingCode;
    String userDisplayName;
    String username;
    String bankAccountName;
    String transactionLogTypeTitle;

    /**
     * Throws JSONException for non-object text or for a present key whose value cannot be read as
     * the requested type. Every field is a boxed type, so callers must handle null for any key the
     * source left out.
     */
    public Transaction(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        if (jsonObject.has("i"))
            this.id = jsonObject.getLong("i");
        if (jsonObject.has("ui"))
            this.userId = jsonObject.getLong("ui");
        if (jsonObject.has("a"))
            this.amount = jsonObject.getInt("a");
        if (jsonObject.has("m"))
            this.message = jsonObject.getString("m");
        if (jsonObject.has("c"))
            this.clickCount = jsonObject.getInt("c");
        // The key "vc" fills playCount here, while Story reads the same key as visitCount; the
        // codes only have meaning within each class.
        if (jsonObject.has("vc"))
            this.playCount = jsonObject.getInt("vc");
        if (jsonObject.has("pt"))
            this.playedTime = jsonObject.getInt("pt");
        // The key "e" is stored in the field named rpm.
        if (jsonObject.has("e"))
            this.rpm = jsonObject.getInt("e");
        if (jsonObject.has("sh"))
            this.shaba = jsonObject.getString("sh");
        // TransactionLogType.getTransactionLogType can turn this id into a label; the record may
        // also carry its own title under "tlt".
        if (jsonObject.has("tli"))
            this.transactionLogTypeId = jsonObject.getInt("tli");
        if (jsonObject.has("cd"))
            this.createDate = jsonObject.getString("cd");
        if (jsonObject.has("tc"))
            this.trackingCode = jsonObject.getString("tc");
        if (jsonObject.has("ud"))
            this.userDisplayName = jsonObject.getString("ud");
        if (jsonObject.has("u"))
            this.username = jsonObject.getString("u");
        if (jsonObject.has("b"))
            this.bankAccountName = jsonObject.getString("b");
        if (jsonObject.has("tlt"))
            this.transactionLogTypeTitle = jsonObject.getString("tlt");
    }

    /**
     * Emits the same sixteen key codes the constructor reads.
     */
    @Override
    public String toString() {
        // put removes a key whose value is null instead of writing null, so a round trip through
        // the constructor restores those fields as null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("i", this.id);
            jsonObject.put("ui", this.userId);
            jsonObject.put("a", this.amount);
            jsonObject.put("m", this.message);
            jsonObject.put("c", this.clickCount);
            jsonObject.put("vc", this.playCount);
            jsonObject.put("pt", this.playedTime);
            jsonObject.put("e", this.rpm);
            jsonObject.put("sh", this.shaba);
            jsonObject.put("tli", this.transactionLogTypeId);
            jsonObject.put("cd", this.createDate);
            jsonObject.put("tc", this.trackingCode);
            jsonObject.put("ud", this.userDisplayName);
            jsonObject.put("u", this.username);
            jsonObject.put("b", this.bankAccountName);
            jsonObject.put("tlt", this.transactionLogTypeTitle);
        } catch (JSONException e) {
            // Returns the exception text instead of JSON when put fails.
            return e.toString();
        }

        return jsonObject.toString();
    }

    /**
     * Keeps array order; any element that fails to parse aborts the whole list.
     */
    public static ArrayList<Transaction> getList(String json) throws JSONException {
        ArrayList<Transaction> transactions = new ArrayList<>();

        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            transactions.add(new Transaction(jsonArray.getString(i)));
        }

        return transactions;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public Integer getClickCount() {
        return clickCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Integer getPlayCount() {
        return playCount;
    }

    public Integer getPlayedTime() {
        return playedTime;
    }

    public Integer getRpm() {
        return rpm;
    }

    public String getShaba() {
        return shaba;
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public Integer getTransactionLogTypeId() {
        return transactionLogTypeId;
    }

    public String getTransactionLogTypeTitle() {
        return transactionLogTypeTitle;
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public void setClickCount(Integer clickCount) {
        this.clickCount = clickCount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlayCount(Integer playCount) {
        this.playCount = playCount;
    }

    public void setPlayedTime(Integer playedTime) {
        this.playedTime = playedTime;
    }

    public void setRpm(Integer rpm) {
        this.rpm = rpm;
    }

    public void setShaba(String shaba) {
        this.shaba = shaba;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public void setTransactionLogTypeId(Integer transactionLogTypeId) {
        this.transactionLogTypeId = transactionLogTypeId;
    }

    public void setTransactionLogTypeTitle(String transactionLogTypeTitle) {
        this.transactionLogTypeTitle = transactionLogTypeTitle;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
