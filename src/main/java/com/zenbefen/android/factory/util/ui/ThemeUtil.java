package com.zenbefen.android.factory.util.ui;

/**
 * Theme helpers. The app runs with the one theme of its resources.
 */
public class ThemeUtil {

    public static void initTheme() {
    }

    /**
     * Shows the drawable in the ImageView (the one theme has no other variant of it).
     */
    public static void setImageResource(android.content.Context context, android.widget.ImageView view, int resId) {
        setImageResource(view, resId);
    }

    public static void setImageResource(android.widget.ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
