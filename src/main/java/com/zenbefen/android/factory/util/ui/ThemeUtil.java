package com.zenbefen.android.factory.util.ui;

import android.widget.ImageView;

/**
 * Theme helpers. The app runs with the one theme of its resources.
 */
public class ThemeUtil {

    public static void initTheme() {
    }

    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }
}
