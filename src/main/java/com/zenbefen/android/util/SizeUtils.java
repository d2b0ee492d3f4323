package com.zenbefen.android.util;

import android.content.res.Resources;

/**
 * Size conversions on the screen's density.
 */
public class SizeUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel. For example, 10 dp at density 1.5 gives 15, and
        // 1 dp at 2.75 gives 3.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
