package com.zenbefen.android.factory.util.appdata;

/**
 * Links that one part of the app publishes for the others: the search page's link and the scan
 * (voice) link that the action-bar search bar was built with.
 */
public class MultiAppsConfigureUtil {

    /**
     * Null until a setter runs. A later set replaces the earlier one for the rest of the process.
     */
    private static String searchOutlink;
    private static String voiceOutlink;

    public static void setSearchOutlink(String outlink) {
        searchOutlink = outlink;
    }

    public static String getSearchOutlink() {
        return searchOutlink;
    }

    public static void setVoiceOutlink(String outlink) {
        voiceOutlink = outlink;
    }

    public static String getVoiceOutlink() {
        return voiceOutlink;
    }
}
