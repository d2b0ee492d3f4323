package com.zenbefen.android.factory.views.comp.slider;

/**
 * Fills the picture of the slide at the position.
 */
public interface LoadImageCallback {
    /**
     * Position runs below the count given to setImages.
     */
    void loadImage(int position, SliderImageViewItem item);
}
