package com.zenbefen.android.util;

/**
 * The app's resources for helpers that have no context of their own.
 */
public class ResourceUtils {

    public static String getString(int id) {
        return CoreUtils.getContext().getString(id);
    }

    public static int getColor(int id) {
        // Context.getColor exists from API 23; the colour follows the app's theme.
        return CoreUtils.getContext().getColor(id);
    }
}
