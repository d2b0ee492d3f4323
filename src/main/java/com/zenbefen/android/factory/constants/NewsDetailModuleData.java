package com.zenbefen.android.factory.constants;

/**
 * The config keys of the detail pages.
 */
public class NewsDetailModuleData {

    /** Seconds on a detail page before its view earns the member's credit. */
    public final static String watchNewsTime = "attrs/watchNewsTime";
}
