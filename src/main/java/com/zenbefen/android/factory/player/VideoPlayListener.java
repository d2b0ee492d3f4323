package com.zenbefen.android.factory.player;

/**
 * What a player's controls ask of the screen that holds the player.
 */
public interface VideoPlayListener {

    void loadVideoUrl(String url);

    void share();

    void comment();

    void finish();

    void back();

    /**
     * Asked both to enter and to leave full screen. The button's text shows which.
     */
    void fullScreen();
}
