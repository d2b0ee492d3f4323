package com.zenbefen.android.factory.util;

import android.content.Context;

/**
 * Entry to the third-party statistics SDKs; this build ships none of them.
 */
public class ThirdStatisticsUtil {

    public static void initThirdStatistics(Context context) {
    }
}
