package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * Theme helpers. The app runs with the one theme of its resources.
 */
public class ThemeUtil {

    /**
     * Does nothing; the one theme needs no set-up.
     */
    public static void initTheme() {
    }

    /**
     * Shows the drawable in the ImageView (the one theme has one drawable per resource).
     */
    public static void setImageResource(Context context, ImageView imageView, int resId) {
        // The context is not used. Unlike the two-argument form, this one does not check for a
        // null ImageView.
        imageView.setImageResource(resId);
    }

    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * Made once from the first caller's assets and then shared by every text view, so the asset is
     * read only once.
     */
    private static android.graphics.Typeface font;

    /**
     * Sets the app's font (the asset that R.string.font_path names) on the text.
     */
    public static void setTextFont(android.content.Context context, android.widget.TextView textView) {
        if (font == null) {
            font = android.graphics.Typeface.createFromAsset(context.getAssets(),
                    context.getString(com.zenbefen.android.app4x.R.string.font_path));
        }
        textView.setTypeface(font);
    }

    /**
     * The app's drawable of that name, or null when it holds none.
     */
    public static android.graphics.drawable.Drawable getDrawable(String name) {
        android.content.Context app = com.zenbefen.android.factory.base.BaseApplication.getInstance();
        // getIdentifier returns 0 for a name with no drawable.
        int id = app.getResources().getIdentifier(name, "drawable", app.getPackageName());
        return id == 0 ? null : app.getResources().getDrawable(id, null);
    }

    /**
     * Frames the view: a 1 dp line of the colour, corners rounded by the radius (px), no fill.
     */
    public static void setStrokeBg(android.view.View view, int color, int radius) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        // The line width is passed through Util.toDip, while the radius is used as given in px.
        drawable.setStroke(com.zenbefen.android.factory.util.Util.toDip(1), color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}
