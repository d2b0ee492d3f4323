package com.zenbefen.android.factory.util;

import android.graphics.Color;

/**
 * Colours written in the config ("#rrggbb" or "#aarrggbb").
 */
public class ColorUtil {

    /**
     * The colour; throws (IllegalArgumentException, or NullPointerException for null) when the
     * text is not one, so that callers can fall back on a colour of their own.
     */
    public static int getColor(String color) {
        // Surrounding spaces are cut first, so " #ffffff " from the config still parses.
        return Color.parseColor(color.trim());
    }
}
