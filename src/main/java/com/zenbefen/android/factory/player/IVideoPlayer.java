/*
 * Declares the controls that a player engine offers, so callers can drive any engine the same way
 * through its URL, playback, lifecycle calls and listener.
 */
package com.zenbefen.android.factory.player;

import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;

/**
 * A video player engine: its view, the video it plays (setUrl opens it) and its controls; times
 * are in ms.
 */
public interface IVideoPlayer {
    void play();

    void onpause();

    void onstop();

    void onDestroy();

    long getTime();

    long getCurrentPos();

    void setPlayerListener(VideoPlayerListener listener);

    String getUrl();

    void setUrl(String url);

    /**
     * Returns a boolean, so the caller learns whether the jump was taken.
     */
    boolean seek(long time);

    boolean isplay();

    void onresume();

    void setParams(ViewGroup.LayoutParams params);

    View getView();

    int getPlayerType();

    int getVideoWidth();

    int getVideoHeight();

    int getVideoRealityHeight();

    int getVideoRealityWidth();

    void setLive(boolean isLive);

    void setVolumeMuteMode(boolean isMute);

    /**
     * Takes an int, while the other times here are longs.
     */
    void saveToBackVideoDuration(int seekTime);

    void captureScreen(VideoPlayerUtil.ICaptureCallBack callBack);

    void setShowCenterCrop(boolean showCenterCrop);

    void setLooping(boolean enabled);
}
