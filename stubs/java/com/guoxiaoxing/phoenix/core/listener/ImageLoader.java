package com.guoxiaoxing.phoenix.core.listener;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the phoenix media selector's image-loader interface (the library is not served).
 */
public interface ImageLoader {

    void loadImage(Context context, ImageView imageView, String url, int flag);
}
