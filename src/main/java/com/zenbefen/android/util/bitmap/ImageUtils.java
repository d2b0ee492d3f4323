package com.zenbefen.android.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps of the app's images.
 */
public class ImageUtils {

    /**
     * The drawable resource (a picture) as a bitmap; null when it is none.
     */
    public static Bitmap getBitMapFromResource(Context context, int resId) {
        // decodeResource gives null for a drawable that is not a bitmap, such as a vector or
        // shape.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
