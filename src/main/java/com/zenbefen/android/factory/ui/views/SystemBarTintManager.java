package com.zenbefen.android.factory.ui.views;

import android.app.Activity;

/**
 * Colours the status bar of a screen's window.
 */
public class SystemBarTintManager {

    private final Activity activity;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintColor(int color) {
        // Window.setStatusBarColor needs API 21, and the window must draw the system bar
        // backgrounds.
        activity.getWindow().setStatusBarColor(color);
    }
}
