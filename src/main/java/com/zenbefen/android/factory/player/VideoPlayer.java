package com.zenbefen.android.factory.player;

import android.content.Context;

/**
 * Makes the app's video players.
 */
public class VideoPlayer {

    /**
     * A new player; this build has no bullet-comment (danmu) layer, so needDanmu changes nothing.
     */
    public static VideoPlayerBase createVideoPlayer(Context context, boolean needDanmu) {
        // Each call makes a new player. needDanmu is ignored.
        return new VideoPlayerBase(context);
    }
}
