package com.zenbefen.android.factory.monitorreport;

/**
 * The monitor report's upload end point. Requests to it are not reported themselves; nothing in
 * this build uploads the stored reports yet.
 */
public class MonitorReportService {

    /**
     * Not final, so any code can point it elsewhere at run time.
     */
    public static String MONITOR_REPORT_URL = "monitor/report";
}
