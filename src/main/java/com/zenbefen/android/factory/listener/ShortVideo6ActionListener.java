package com.zenbefen.android.factory.listener;

import com.zenbefen.android.factory.bean.ShortVideo6Bean;

/**
 * What a short-video detail page asks of its screen: the comments of a video, and a share under way.
 */
public interface ShortVideo6ActionListener {
    /**
     * bean is the video whose comments should open.
     */
    void onComment(ShortVideo6Bean bean);

    void onShare();
}
