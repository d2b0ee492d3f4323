package com.zenbefen.android.factory.util;

import android.graphics.Color;

/**
 * Colours written in the config ("#rrggbb" or "#aarrggbb").
 */
public class ColorUtil {

    /**
     * The colour, or transparent when the text is not one.
     */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
