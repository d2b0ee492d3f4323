/*
 * Writes debug, info and error lines to the Android log under one fixed tag or a caller's tag.
 * String.valueOf turns a null message into "null" before it reaches Log.
 */
package com.zenbefen.android.util;

import android.util.Log;

/**
 * Log helper under the app's tag.
 */
public class LogUtil {

    private static final String TAG = "zenbefen";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * The two-argument forms log under the caller's tag instead of TAG.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
