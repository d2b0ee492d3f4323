package com.zenbefen.android.factory.util.ui;

/**
 * Theme helpers. The app runs with the one theme of its resources.
 */
public class ThemeUtil {

    public static void initTheme() {
    }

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
}
