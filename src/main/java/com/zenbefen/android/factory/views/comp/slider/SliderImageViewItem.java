package com.zenbefen.android.factory.views.comp.slider;

import android.widget.ImageView;

/**
 * One slide of a picture slider.
 */
public interface SliderImageViewItem {
    /**
     * The picture view that LoadImageCallback.loadImage fills.
     */
    ImageView getImageView();
}
