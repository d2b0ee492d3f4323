package com.zenbefen.android.factory.player.bean;

/**
 * What a player plays: the video's URL, its title and whether it is a vertical video.
 */
public class PlayBean {

    private String m3u8;
    private String title;
    private boolean vertical;

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    /**
     * Null until setTitle is called. VideoPlayerBase shows it only when there is no program name.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
