package com.zenbefen.android.factory.util.statistics;

/**
 * What the user did with the item of a cloud statistics report.
 */
public enum CloudEvent {
    /**
     * The only event, named in lower case like the report's keys.
     */
    click
}
