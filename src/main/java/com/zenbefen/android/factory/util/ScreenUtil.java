package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.graphics.Rect;

/**
 * Sizes of the screen's parts.
 */
public class ScreenUtil {

    /**
     * The height of the status bar over the activity's window: where the window's visible frame
     * starts (0 when the window covers it).
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        // The top follows the window's current layout. A window that does not start at the
        // screen's top changes the result.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
