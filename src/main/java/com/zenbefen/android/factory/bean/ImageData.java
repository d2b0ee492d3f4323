package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A picture of an item: its URL and its size in pixels (0 when the server gives none).
 */
public class ImageData implements Serializable {

    public String url;
    /**
     * Both are 0 when the server gives no size, so a width-to-height ratio must check for 0 before
     * dividing.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
