package com.zenbefen.android.factory.list;

/**
 * Told when a list's player is destroyed (before its video is released).
 */
public interface OnDestoryListener {
    /**
     * Called while the video still exists, just before it is released.
     */
    void destory();
}
