/*
 * Reads and writes the app's account, user and setting values through static getters and setters
 * over one private SharedPreferences file. Each setter writes with apply, so later reads in the
 * process see the change at once and it reaches disk in the background. A value missing from the
 * file comes back as that getter's default, which is what a fresh install or a logout sees. Beyond
 * plain keys, it keeps a JSON array of user ids with active stories and values with an expiry
 * time, stored as small JSON objects under a prefixed key.
 */
package com.galdatro.filo.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galdatro.filo.model.Action;
import com.galdatro.filo.model.TokenData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own stored state, kept in one SharedPreferences file under keys of its own. Ad URLs
 * and the app list live in the library's DorfakPersistence instead.
 */
public class Persistence {

    /**
     * Name of the preferences file. Every method here reads and writes this one file.
     */
    private static final String FILO_PREF = "FILO_PREF";
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String KEY_TOKENS = "KEY_TOKENS";
    private static final String KEY_PUSH_TOKEN = "KEY_PUSH_TOKEN";
    private static final String KEY_USER_ID = "KEY_USER_ID";
    private static final String KEY_USER_NAME = "KEY_USER_NAME";
    private static final String KEY_NAME = "KEY_NAME";
    private static final String KEY_AVATAR_URL = "KEY_AVATAR_URL";
    private static final String KEY_USER_STATUS = "KEY_USER_STATUS";
    private static final String KEY_IS_OFFICIAL = "KEY_IS_OFFICIAL";
    private static final String KEY_SUPPLY = "KEY_SUPPLY";
    private static final String KEY_NOTIFICATION_COUNT = "KEY_NOTIFICATION_COUNT";
    private static final String KEY_EARN_MONEY = "KEY_EARN_MONEY";
    private static final String KEY_AUTO_PLAY = "KEY_AUTO_PLAY";
    private static final String KEY_KID = "KEY_KID";
    private static final String KEY_KID_LOCK = "KEY_KID_LOCK";
    private static final String KEY_SIDE_LOGO = "KEY_SIDE_LOGO";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_TOKEN_ADIVERY = "KEY_TOKEN_ADIVERY";
    private static final String KEY_ADS_TYPE_SERVICE_PREROLL_VIDEO = "KEY_ADS_TYPE_SERVICE_PREROLL_VIDEO";
    private static final String KEY_ADS_PREROLL_VIDEO_VAST_URL = "KEY_ADS_PREROLL_VIDEO_VAST_URL";
    private static final String KEY_ACTIVE_STORY_USER_IDS = "KEY_ACTIVE_STORY_USER_IDS";
    private static final String KEY_ACTION = "KEY_ACTION";
    /**
     * A prefix, not a full key: the expiry methods append the caller's key, so key "k" is stored
     * as "EX_EXPIRY_DATAk".
     */
    private static final String EX_EXPIRY_DATA = "EX_EXPIRY_DATA";

    private static SharedPreferences getPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
        return context.getSharedPreferences(FILO_PREF, 0);
    }

    public static String getToken(Context context) {
        // Returns "" rather than null when nothing is stored, so callers building URLs get an
        // empty value instead of the text null.
        return getPrefs(context).getString(KEY_TOKEN, "");
    }

    public static void setToken(Context context, String value) {
        getPrefs(context).edit().putString(KEY_TOKEN, value).apply();
    }

    /**
     * The saved accounts as one JSON array (see TokenData). null when none is stored or the
     * stored text does not parse.
     */
    public static List<TokenData> getTokens(Context context) {
        // The null default tells "nothing stored" apart from a stored value. Both that case and a
        // parse failure return null, so callers must check for it.
        String json = getPrefs(context).getString(KEY_TOKENS, null);
        if (json == null)
            return null;
        try {
            return TokenData.getList(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void setTokens(Context context, String json) {
        // Stored as given without parsing. Text that TokenData cannot read makes getTokens return
        // null later.
        getPrefs(context).edit().putString(KEY_TOKENS, json).apply();
    }

    public static void setPushToken(Context context, String value) {
        getPrefs(context).edit().putString(KEY_PUSH_TOKEN, value).apply();
    }

    /**
     * Signed in when a token is stored; logout removes it.
     */
    public static boolean isLogin(Context context) {
        // TextUtils.isEmpty treats null and "" alike, so a stored empty token also counts as
        // signed out.
        return !TextUtils.isEmpty(getToken(context));
    }

    /**
     * Clears the signed-in account. Device settings (auto play, kid lock, side logo, message)
     * and the saved accounts list stay.
     */
    public static void logout(Context context) {
        // One editor with a single apply, so the removals land together. Afterwards isLogin is
        // false, getUserId returns 0, and hasStory returns false for every id.
        getPrefs(context).edit()
                .remove(KEY_TOKEN)
                .remove(KEY_PUSH_TOKEN)
                .remove(KEY_USER_ID)
                .remove(KEY_USER_NAME)
                .remove(KEY_NAME)
                .remove(KEY_AVATAR_URL)
                .remove(KEY_USER_STATUS)
                .remove(KEY_IS_OFFICIAL)
                .remove(KEY_SUPPLY)
                .remove(KEY_NOTIFICATION_COUNT)
                .remove(KEY_ACTIVE_STORY_USER_IDS)
                .apply();
    }

    /**
     * 0 when nobody is signed in. A primitive, so callers compare it with == to the boxed ids of
     * the models.
     */
    public static int getUserId(Context context) {
        return getPrefs(context).getInt(KEY_USER_ID, 0);
    }

    public static void setUserId(Context context, int value) {
        getPrefs(context).edit().putInt(KEY_USER_ID, value).apply();
    }

    public static String getUserName(Context context) {
        return getPrefs(context).getString(KEY_USER_NAME, "");
    }

    public static void setUserName(Context context, String value) {
        getPrefs(context).edit().putString(KEY_USER_NAME, value).apply();
    }

    public static String getName(Context context) {
        return getPrefs(context).getString(KEY_NAME, "");
    }

    public static void setName(Context context, String value) {
        getPrefs(context).edit().putString(KEY_NAME, value).apply();
    }

    public static String getAvatarUrl(Context context) {
        return getPrefs(context).getString(KEY_AVATAR_URL, "");
    }

    public static void setAvatarUrl(Context context, String value) {
        getPrefs(context).edit().putString(KEY_AVATAR_URL, value).apply();
    }

    /**
     * 3 means the mobile number is not verified yet.
     */
    public static int getUserStatus(Context context) {
        // 0 when nothing is stored.
        return getPrefs(context).getInt(KEY_USER_STATUS, 0);
    }

    public static void setUserStatus(Context context, int value) {
        getPrefs(context).edit().putInt(KEY_USER_STATUS, value).apply();
    }

    public static boolean getIsOfficial(Context context) {
        // false until set, so guests and fresh installs count as not official.
        return getPrefs(context).getBoolean(KEY_IS_OFFICIAL, false);
    }

    public static void setIsOfficial(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(KEY_IS_OFFICIAL, value).apply();
    }

    public static int getSupply(Context context) {
        return getPrefs(context).getInt(KEY_SUPPLY, 0);
    }

    public static void setSupply(Context context, int value) {
        getPrefs(context).edit().putInt(KEY_SUPPLY, value).apply();
    }

    public static int getNotificationCount(Context context) {
        return getPrefs(context).getInt(KEY_NOTIFICATION_COUNT, 0);
    }

    public static void setNotificationCount(Context context, int value) {
        getPrefs(context).edit().putInt(KEY_NOTIFICATION_COUNT, value).apply();
    }

    /**
     * First-run flag: true until the earn-money page has been shown once.
     */
    public static boolean getEarnMoney(Context context) {
        // The true default means that on a fresh install the page counts as not yet shown.
        return getPrefs(context).getBoolean(KEY_EARN_MONEY, true);
    }

    public static void setEarnMoney(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(KEY_EARN_MONEY, value).apply();
    }

    /**
     * On until the user turns it off.
     */
    public static boolean getAutoPlay(Context context) {
        return getPrefs(context).getBoolean(KEY_AUTO_PLAY, true);
    }

    public static void setAutoPlay(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(KEY_AUTO_PLAY, value).apply();
    }

    /**
     * JSON of the selected Kid (Kid.toString()), "" when none is selected.
     */
    public static String getKid(Context context) {
        return getPrefs(context).getString(KEY_KID, "");
    }

    /**
     * null or "" clears the selection.
     */
    public static void setKid(Context context, String value) {
        getPrefs(context).edit().putString(KEY_KID, value).apply();
    }

    public static boolean getKidLock(Context context) {
        return getPrefs(context).getBoolean(KEY_KID_LOCK, false);
    }

    public static void setKidLock(Context context, boolean value) {
        getPrefs(context).edit().putBoolean(KEY_KID_LOCK, value).apply();
    }

    /**
     * BannerHolder JSON for the drawer header, "" to show the user's own name and avatar.
     */
    public static String getSideLogo(Context context) {
        return getPrefs(context).getString(KEY_SIDE_LOGO, "");
    }

    public static void setSideLogo(Context context, String value) {
        getPrefs(context).edit().putString(KEY_SIDE_LOGO, value).apply();
    }

    public static void setMessage(Context context, String value) {
        getPrefs(context).edit().putString(KEY_MESSAGE, value).apply();
    }

    public static String getTokenAdivery(Context context) {
        // "" when no value has been stored.
        return getPrefs(context).getString(KEY_TOKEN_ADIVERY, "");
    }

    public static byte getAdsTypeServicePrerollVideo(Context context) {
        // Stored as an int, and the setter widens the byte, so whatever it writes reads back
        // unchanged. An int outside -128..127 under this key would wrap instead: 300 reads back as
        // 44.
        return (byte) getPrefs(context).getInt(KEY_ADS_TYPE_SERVICE_PREROLL_VIDEO, 0);
    }

    public static void setAdsTypeServicePrerollVideo(Context context, byte value) {
        getPrefs(context).edit().putInt(KEY_ADS_TYPE_SERVICE_PREROLL_VIDEO, value).apply();
    }

    public static void setAdsPrerollVideoVastUrl(Context context, String value) {
        getPrefs(context).edit().putString(KEY_ADS_PREROLL_VIDEO_VAST_URL, value).apply();
    }

    /**
     * Whether this user has an active story, by the ids stored with addItemToActiveStoryUserIds.
     */
    public static boolean hasStory(Context context, int userId) {
        try {
            // A missing key reads as "[]", an empty array. Text that does not parse is treated as
            // no story.
            JSONArray ids = new JSONArray(getPrefs(context).getString(KEY_ACTIVE_STORY_USER_IDS, "[]"));
            for (int i = 0; i < ids.length(); i++) {
                // A linear scan over the stored ids. The list only grows until logout removes it.
                if (ids.getInt(i) == userId)
                    return true;
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    public static void addItemToActiveStoryUserIds(Context context, int userId) throws JSONException {
        // Skips ids already present so each id is stored once: adding 7 twice leaves [7].
        if (hasStory(context, userId))
            return;
        // If the stored text does not parse, hasStory has already returned false, and this parse
        // throws the JSONException to the caller.
        JSONArray ids = new JSONArray(getPrefs(context).getString(KEY_ACTIVE_STORY_USER_IDS, "[]"));
        ids.put(userId);
        getPrefs(context).edit().putString(KEY_ACTIVE_STORY_USER_IDS, ids.toString()).apply();
    }

    /**
     * The value saved under key, or null when there is none or its time has run out.
     */
    public static String getValueWithExpiry(Context context, String key) {
        String json = getPrefs(context).getString(EX_EXPIRY_DATA + key, null);
        if (json == null)
            return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Checked against the clock at read time. A value saved at T with ttl 60000 is still
            // returned at T+60000, because e equals now and is not less. A read at T+60001 removes
            // the entry and returns null.
            if (jsonObject.getLong("e") < System.currentTimeMillis()) {
                // Expired entries are removed only when read. Entries that are never read again
                // stay in the file.
                getPrefs(context).edit().remove(EX_EXPIRY_DATA + key).apply();
                return null;
            }
            return jsonObject.getString("v");
        } catch (JSONException e) {
            // Covers both text that does not parse and an object that lacks "e" or "v".
            return null;
        }
    }

    /**
     * Keeps value for ttl milliseconds from now.
     */
    public static void saveValueWithExpiry(Context context, String key, String value, long ttl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("v", value);
            // e is an absolute wall-clock time in milliseconds, so changing the device clock moves
            // the expiry. A ttl large enough to overflow the long sum wraps negative and makes the
            // value expire on the first read.
            jsonObject.put("e", System.currentTimeMillis() + ttl);
        } catch (JSONException e) {
            return;
        }
        getPrefs(context).edit().putString(EX_EXPIRY_DATA + key, jsonObject.toString()).apply();
    }

    public static void setAction(Context context, Action action) {
        // Stores the enum constant's name rather than its ordinal. A null action throws
        // NullPointerException here.
        getPrefs(context).edit().putString(KEY_ACTION, action.name()).apply();
    }
}
