/*
 * Wraps one private "setting" SharedPreferences file in a process-wide singleton. The typed put
 * overloads write through a single shared editor and commit synchronously, and the typed get
 * overloads read with a caller-supplied default. getInstance binds to the application context, so
 * the singleton never keeps an activity alive.
 */
package com.zenbefen.android.factory.videocache.util;

import android.content.Context;
import android.content.SharedPreferences;

public class VideoCacheSharedPreferenceService {
    private static VideoCacheSharedPreferenceService manager;
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    private VideoCacheSharedPreferenceService(Context context) {
        // MODE_PRIVATE: the file is readable only by this app.
        sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        // One editor is reused by every put and by clear, and each commit writes to disk on the
        // calling thread before returning.
        editor = sp.edit();
    }

    public static VideoCacheSharedPreferenceService getInstance(Context context) {
        if (manager == null) {
            manager = new VideoCacheSharedPreferenceService(
                    context.getApplicationContext());
        }
        return manager;
    }

    public void put(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void put(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void put(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void put(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public String get(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public long get(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * Removes every key in the "setting" file, including any that other code stores there.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }
}
