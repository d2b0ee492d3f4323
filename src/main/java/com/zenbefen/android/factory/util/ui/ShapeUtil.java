package com.zenbefen.android.factory.util.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds drawn in code: filled rectangles with rounded corners.
 */
public class ShapeUtil {

    /**
     * A rectangle of the colour with every corner rounded by the radius (px).
     */
    public static Drawable getDrawable(int radius, int color) {
        // The arguments come in the reverse order of getRoundDrawable's: radius first, then
        // colour.
        return getRoundDrawable(color, radius, radius, radius, radius);
    }

    /**
     * A rectangle of the colour with the corners rounded by their radii (px): top left, top right,
     * bottom right, bottom left.
     */
    public static Drawable getRoundDrawable(int color, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // GradientDrawable takes an x and a y radius per corner, in the order top left, top right,
        // bottom right, bottom left. Equal pairs give circular corners.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
