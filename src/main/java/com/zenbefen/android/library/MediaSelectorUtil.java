package com.zenbefen.android.library;

import com.guoxiaoxing.phoenix.core.listener.ImageLoader;

/**
 * Holds the image loader that the media selector shows its pictures with.
 */
public class MediaSelectorUtil {

    private static ImageLoader imageLoader;

    public static void initWithImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }
}
