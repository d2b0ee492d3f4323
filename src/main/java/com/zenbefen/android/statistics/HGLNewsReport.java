package com.zenbefen.android.statistics;

import com.zenbefen.android.util.LogUtil;

import java.util.Map;

/**
 * Stand-in for the news statistics service (its report server can't be had): a report, the dict
 * that NewsReportDataUtil builds, is written to the log under the tag "HGLNewsReport" instead of
 * being sent.
 */
public class HGLNewsReport {

    public static void sendNewsReportWithDict(Map<String, String> dict) {
        // A null dict logs nothing; otherwise every key and value is logged.
        if (dict != null) {
            LogUtil.i("HGLNewsReport", dict.toString());
        }
    }
}
