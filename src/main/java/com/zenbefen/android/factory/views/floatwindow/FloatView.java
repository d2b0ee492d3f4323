package com.zenbefen.android.factory.views.floatwindow;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.service.AudioService;

/**
 * The floating window's view, which FloatViewWindowManager adds to the screen: the play state
 * icon (float_window_vod_playing, playing or paused as AudioService.playing says) of the layout
 * float_window_view. viewWidth and viewHeight are that layout's size, which the window takes.
 */
public class FloatView extends FrameLayout {

    /**
     * Static, so they hold the size of the most recently built FloatView, whichever subclass it
     * was.
     */
    public static int viewWidth;
    public static int viewHeight;

    private final ImageView playingView;

    /** The bundle is the window's data (the media float's "media_data"); may be null. */
    public FloatView(Context context, Bundle bundle) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_window_view, this);
        playingView = findViewById(R.id.float_window_vod_playing);
        // These are the sizes the layout declares, in px, not measured ones; match_parent or
        // wrap_content there would give -1 or -2.
        viewWidth = playingView.getLayoutParams().width;
        viewHeight = playingView.getLayoutParams().height;
        // Shows the play state at once, before the window is on screen.
        setData();
    }

    /** The window's layout params; this plain view does not move itself, so it keeps none. */
    public void setParams(WindowManager.LayoutParams params) {
    }

    /** New data for the window: the plain view shows the play state alone, refreshed here. */
    public void updateData(Bundle bundle) {
        setData();
    }

    /** Shows the current play state. */
    public void setData() {
        // AudioService.playing is read only when this runs; the icon does not follow it by itself,
        // so callers refresh through updateData.
        playingView.setImageResource(AudioService.playing ? R.drawable.float_window_vod_playing
                : R.drawable.float_window_vod_pause);
    }

    /** Called once the window is removed; the view holds nothing to release. */
    public void onDestroy() {
    }
}
