/*
 * Integer codes for user message types, and a mapping from a code to an English label.
 */
package com.galdatro.filo.model;

public class UserMessageType {
    public static final int SHOW_ALL = 0;
    public static final int SYSTEM = 1;
    public static final int FOLLOW = 2;
    public static final int FAVORITE = 3;
    public static final int COMMENT = 4;
    public static final int REQUEST_OFFICIAL_ACCOUNT = 5;
    public static final int VIDEO_PUBLISHING = 7;
    public static final int DEFECTS_IN_FINANCIAL_INFORMATION = 8;
    public static final int SETTLE_INCOME = 9;
    public static final int SHOW_VIDEO = 10;

    /**
     * The Integer is unboxed for each comparison, so a null argument throws NullPointerException.
     * SYSTEM maps to "all", and codes without their own branch, such as SHOW_ALL or SHOW_VIDEO,
     * fall through to "message".
     */
    public static String getEnglishMessageType(Integer messageType) {
        if (messageType == SYSTEM) {
            return "all";
        } else if (messageType == FOLLOW) {
            return "follow";
        } else if (messageType == FAVORITE) {
            return "like";
        } else if (messageType == COMMENT) {
            return "comment";
        } else {
            return "message";
        }
    }
}
