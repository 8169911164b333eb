/*
 * Stores settings in one private SharedPreferences file: generic boolean, int and string values
 * under names chosen by the caller, plus a login token, a market score and a cached app list.
 * Every method opens the same file by name, so a value set in one call is seen by later calls
 * anywhere in the process. Writes use apply(), which updates the in-memory copy at once and saves
 * to disk in the background.
 */
package com.galdatro.dorfaklib.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galdatro.dorfaklib.domain.App;

import java.util.ArrayList;

import org.json.JSONException;

public class DorfakPersistence {

    /**
     * Name of the shared preferences file; the mode 0 passed with it is Context.MODE_PRIVATE.
     */
    private static final String DORFAK_PREF = "DORFAK_PREF";
    /**
     * The EX_ prefixes are put in front of caller names, so one name can hold a boolean, an int
     * and a string without clashing; for example, name "x" becomes key "EX_BOOL_DATAx".
     */
    private static final String EX_BOOL_DATA = "EX_BOOL_DATA";
    private static final String EX_INT_DATA = "EX_INT_DATA";
    private static final String EX_STRING_DATA = "EX_STRING_DATA";
    private static final String KEY_TOKEN = "KEY_TOKEN";
    private static final String EX_SCORE_MARKET = "EX_SCORE_MARKET";
    private static final String EX_DORFAK_APPS = "EX_DORFAK_APPS";


    public static boolean getBooleanData(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences(DORFAK_PREF, 0);
        // Returns true, not false, when the name was never stored.
        return prefs.getBoolean(EX_BOOL_DATA + name, true);
    }

    public static void setBooleanData(Context context, String name, boolean value) {

        SharedPreferences prefs = context.getSharedPreferences(DORFAK_PREF, 0);
        prefs.edit().putBoolean(EX_BOOL_DATA + name, value).apply();
    }

    public static String getStringData(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences(DORFAK_PREF, 0);
        // Returns an empty string when nothing was stored under this name.
        return prefs.getString(EX_STRING_DATA + name, "");
    }

    public static void setStringData(Context context, String name, String value) {

        SharedPreferences prefs = context.getSharedPreferences(DORFAK_PREF, 0);
        prefs.edit().putString(EX_STRING_DATA + name, value).apply();
    }

    public static int getIntData(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences(DORFAK_PREF, 0);
        return prefs.getInt(EX_INT_DATA + name, 0);
    }

    public static void setIntData(Context context, String name, int value) {

        SharedPreferences prefs = context.getSharedPreferences(DORFAK_PREF, 0);
        prefs.edit().putInt(EX_INT_DATA + name, value).apply();
    }

    public static String getToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(DORFAK_PREF, 0);
        return prefs.getString(KEY_TOKEN, "");
    }

    public static void setToken(Context context, String value) {

        SharedPreferences prefs = context.getSharedPreferences(DORFAK_PREF, 0);
        prefs.edit().putString(KEY_TOKEN, value).apply();
    }

    public static boolean isLogin(Context context) {
        // Logged in means the token is not empty; logout stores an empty string rather than
        // removing the key, which makes this return false.
        return !TextUtils.isEmpty(getToken(context));
    }

    public static void logout(Context context) {
        setToken(context, "");
    }

    public static int getScoreMarket(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(DORFAK_PREF, 0);
        return prefs.getInt(EX_SCORE_MARKET, 0);
    }

    public static void setScoreMarket(Context context, int value) {

        SharedPreferences prefs = context.getSharedPreferences(DORFAK_PREF, 0);
        prefs.edit().putInt(EX_SCORE_MARKET, value).apply();
    }

    public static void setDorfakApps(Context context, ArrayList<App> apps) {

        SharedPreferences prefs = context.getSharedPreferences(DORFAK_PREF, 0);
        // Saves the list's toString form; getDorfakApps reads that string back and parses it
        // through App.getList.
        prefs.edit().putString(EX_DORFAK_APPS, apps.toString()).apply();
    }

    public static ArrayList<App> getDorfakApps(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(DORFAK_PREF, 0);
        // The default "[]" makes a missing cache come back as an empty list, and a stored value
        // that fails to parse also gives an empty list instead of an exception.
        String str = prefs.getString(EX_DORFAK_APPS, "[]");
        try {
            return App.getList(str);
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }
}
