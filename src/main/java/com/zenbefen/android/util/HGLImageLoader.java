package com.zenbefen.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * Image loading for the library parts; the work is ImageLoaderUtil's.
 */
public class HGLImageLoader {

    public static void loadingImg(Context context, String url, ImageView imageView) {
        ImageLoaderUtil.loadingImg(context, url, imageView);
    }

    /**
     * Shows the animated picture's resource (its first frame).
     */
    public static void loadingGifImg(Context context, int resId, ImageView imageView) {
        // ImageLoaderUtil takes the view before the resource id, so the argument order differs
        // here.
        ImageLoaderUtil.loadingApngQuickImage(context, imageView, resId);
    }
}
