package com.zenbefen.android.statistics.bean;

/**
 * The kind of item that a statistics report is about.
 */
public enum StatsContentType {
    /**
     * The only kind defined, so a report's type is always content.
     */
    content
}
