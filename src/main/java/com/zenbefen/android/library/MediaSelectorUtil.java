package com.zenbefen.android.library;

import com.guoxiaoxing.phoenix.core.listener.ImageLoader;

/**
 * The media selector's set-up: the image loader that it shows its pictures with. The selector
 * (a page of the larger app) is not in this build, so the loader is not kept.
 */
public class MediaSelectorUtil {

    /**
     * Any loader, null included, is accepted and has no effect.
     */
    public static void initWithImageLoader(ImageLoader loader) {
    }
}
