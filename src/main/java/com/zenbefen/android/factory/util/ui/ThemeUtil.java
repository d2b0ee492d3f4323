package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * Theme helpers. The app runs with the one theme of its resources.
 */
public class ThemeUtil {

    public static void initTheme() {
    }

    /**
     * Shows the drawable in the ImageView (the one theme has one drawable per resource).
     */
    public static void setImageResource(Context context, ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }
}
