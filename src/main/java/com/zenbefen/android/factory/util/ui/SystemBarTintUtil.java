package com.zenbefen.android.factory.util.ui;

import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

/**
 * Status bar colouring through a screen's SystemBarTintManager.
 */
public class SystemBarTintUtil {

    /**
     * Colours the status bar; does nothing without a manager.
     */
    public static void setSystemBarTintManagerColor(SystemBarTintManager manager, int color) {
        // Screens without a manager may pass null.
        if (manager != null) {
            manager.setStatusBarTintColor(color);
        }
    }
}
