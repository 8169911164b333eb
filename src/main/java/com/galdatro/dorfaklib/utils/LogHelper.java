package com.galdatro.dorfaklib.utils;

import android.util.Log;

import java.nio.charset.StandardCharsets;

/**
 * Thin wrapper over android.util.Log. Every line goes out under the one TAG; the two-argument
 * forms write "name: value".
 */
public class LogHelper {
    public static final String TAG = "Dorfak";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * value may be any object or number; it is written with String.valueOf.
     */
    public static void d(String name, Object value) {
        Log.d(TAG, name + ": " + value);
    }

    /**
     * The parts are joined with single spaces, e.g. d("a", "1", "b", "2") writes "a 1 b 2".
     */
    public static void d(String... parts) {
        Log.d(TAG, String.join(" ", parts));
    }

    /**
     * Raw bytes, such as a response body, are written decoded as UTF-8.
     */
    public static void d(byte[] data) {
        Log.d(TAG, data == null ? "null" : new String(data, StandardCharsets.UTF_8));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String name, String message) {
        Log.e(TAG, name + ": " + message);
    }

    /**
     * The throwable's stack trace follows the message.
     */
    public static void e(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
