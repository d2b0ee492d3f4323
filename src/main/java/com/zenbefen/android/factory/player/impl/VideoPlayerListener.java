package com.zenbefen.android.factory.player.impl;

/**
 * Told of an IVideoPlayer's events; the String is the player's kind ("NORMAL").
 */
public interface VideoPlayerListener {
    void prepared();

    void buffered(String type, int percent);

    void error(String type, int what, int extra);

    void info(String type, int what, int extra);

    /**
     * Unlike buffered, error and info, completed carries no player type.
     */
    void completed();
}
