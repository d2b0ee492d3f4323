package com.zenbefen.android.factory.util.statistics;

/**
 * The kind of item that a cloud statistics report is about.
 */
public enum CloudContentType {
    /**
     * The only kind, named in lower case like the report's keys.
     */
    content
}
