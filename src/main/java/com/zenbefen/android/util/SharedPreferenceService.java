/*
 * A process-wide singleton that passes string and boolean reads and writes straight to the
 * VideoCacheSharedPreferenceService it takes when first made. Each get hands the caller's default
 * along unchanged.
 */
package com.zenbefen.android.util;

import android.content.Context;

import com.zenbefen.android.factory.videocache.util.VideoCacheSharedPreferenceService;

/**
 * The app's settings store (the "setting" preferences); the work is
 * VideoCacheSharedPreferenceService's, which keeps the same file.
 */
public class SharedPreferenceService {

    private static SharedPreferenceService instance;
    private final VideoCacheSharedPreferenceService service;

    private SharedPreferenceService(Context context) {
        service = VideoCacheSharedPreferenceService.getInstance(context);
    }

    /**
     * Synchronized so two threads can't make two wrappers at once. The context only counts on the
     * first call; later calls return the first instance whatever context they pass.
     */
    public static synchronized SharedPreferenceService getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceService(context);
        }
        return instance;
    }

    public void put(String key, String value) {
        service.put(key, value);
    }

    public String get(String key, String defaultValue) {
        return service.get(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return service.get(key, defaultValue);
    }

    public void put(String key, boolean value) {
        service.put(key, value);
    }
}
