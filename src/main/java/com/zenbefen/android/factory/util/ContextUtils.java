package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.util.CoreUtils;

/**
 * The application context for code that has none at hand.
 */
public class ContextUtils {

    /**
     * Hands back CoreUtils' context; nothing here creates or keeps a context of its own.
     */
    public static Context getApplicationContext() {
        return CoreUtils.getContext();
    }
}
