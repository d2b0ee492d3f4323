package com.zenbefen.android.util;

import android.content.Context;

/**
 * Holds the application context for helpers that have none of their own.
 */
public class CoreUtils {

    private static Context context;

    public static void init(Context ctx) {
        // The application context, so keeping it in a static field holds no Activity.
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
