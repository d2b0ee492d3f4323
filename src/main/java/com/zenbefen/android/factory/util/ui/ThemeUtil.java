package com.zenbefen.android.factory.util.ui;

/**
 * Theme helpers. The app runs with the one theme of its resources.
 */
public class ThemeUtil {

    public static void initTheme() {
    }
}
