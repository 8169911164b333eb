/*
 * Holds a general server reply: two data strings, a success flag, a BrokenRule, an error text and
 * a message. It is either built directly from values or parsed from a JSON string or a JSONObject
 * using the same short keys. A missing key leaves its field null or false.
 */
package com.galdatro.dorfaklib.infrastructure;

import org.json.JSONObject;

public class DorfakResponse {
    private BrokenRule brokenRule;
    private String data;
    private String data2;
    private String error;
    private String message;
    private boolean success;

    public DorfakResponse() {
    }

    /**
     * Sets brokenRule and leaves error null; the next constructor does the reverse.
     */
    public DorfakResponse(String data, boolean success, BrokenRule brokenRule) {
        this.data = data;
        this.success = success;
        this.brokenRule = brokenRule;
    }

    public DorfakResponse(String data, boolean success, String error) {
        this.data = data;
        this.success = success;
        this.error = error;
    }

    public DorfakResponse(String json) throws Exception{
        JSONObject jsonObject = new JSONObject(json);

        if (jsonObject.has("d"))
            data = jsonObject.getString("d");
        if (jsonObject.has("d2"))
            data2 = jsonObject.getString("d2");
        // Success is parsed from the string form: "true" in any letter case gives true, while "1",
        // "yes" or a missing key give false.
        if (jsonObject.has("s"))
            success = Boolean.parseBoolean(jsonObject.getString("s"));
        // Key e holds text that is passed to the BrokenRule constructor; key r is a separate plain
        // error string.
        if (jsonObject.has("e"))
            brokenRule = new BrokenRule(jsonObject.getString("e"));
        if (jsonObject.has("r"))
            error = jsonObject.getString("r");
        if (jsonObject.has("m"))
            message = jsonObject.getString("m");
    }

    /**
     * Repeats the key handling of the string constructor for an object that is already parsed, so
     * any key change must be made in both constructors.
     */
    public DorfakResponse(JSONObject jsonObject) throws Exception{

        if (jsonObject.has("d"))
            data = jsonObject.getString("d");
        if (jsonObject.has("d2"))
            data2 = jsonObject.getString("d2");
        if (jsonObject.has("s"))
            success = Boolean.parseBoolean(jsonObject.getString("s"));
        if (jsonObject.has("e"))
            brokenRule = new BrokenRule(jsonObject.getString("e"));
        if (jsonObject.has("r"))
            error = jsonObject.getString("r");
        if (jsonObject.has("m"))
            message = jsonObject.getString("m");
    }

    public BrokenRule getBrokenRule() {
        return this.brokenRule;
    }

    public String getData() {
        return this.data;
    }

    public String getData2() {
        return this.data2;
    }

    public String getError() {
        return this.error;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setBrokenRule(BrokenRule brokenRule) {
        this.brokenRule = brokenRule;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
