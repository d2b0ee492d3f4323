package com.zenbefen.android.inter;

/**
 * Told when an image load ends: the loaded picture (a Bitmap), or the failure.
 */
public interface LoadingImageListener {

    <T> void onResourceReady(T resource);

    /**
     * Called in place of onResourceReady when no picture could be loaded.
     */
    void onLoadFailed();
}
