package com.zenbefen.android.statistics.bean;

/**
 * What the user did with the item that a statistics report is about.
 */
public enum StatsEventType {
    /**
     * Only these two exist; another action needs a constant of its own.
     */
    click, like
}
