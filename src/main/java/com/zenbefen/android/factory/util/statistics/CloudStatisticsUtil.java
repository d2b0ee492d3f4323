package com.zenbefen.android.factory.util.statistics;

import android.content.Context;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.statistics.HGLNewsReport;

/**
 * Sends the cloud statistics of content items: the report of the item and the event goes to the
 * statistics service (HGLNewsReport).
 */
public class CloudStatisticsUtil {

    public static void sendContent(Context context, CloudStatisticsShareBean bean, String event) {
        // A null bean sends nothing. The event goes into the report's event_type as given.
        if (bean != null) {
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(context, bean, event));
        }
    }
}
