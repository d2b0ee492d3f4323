package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Bundle;

/**
 * Entry to the third-party statistics SDKs; this build ships none of them.
 */
public class ThirdStatisticsUtil {

    /**
     * Does nothing: no statistics SDK is set up in this build, so it may be called at any time and
     * more than once.
     */
    public static void initThirdStatistics(Context context) {
    }

    /**
     * A video of a list starts playing (the bundle holds its "id"); no SDK takes it in this build.
     */
    public static void onListVideoPlayAction(Context context, Bundle bundle) {
    }

    /**
     * A column tab was selected (its name, the action's kind and name); no SDK takes it in this
     * build.
     */
    public static void onColumnTabAction(Context context, String columnName, String columnId, String url,
                                         String actionType, String actionName) {
    }
}
