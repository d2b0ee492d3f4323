package com.zenbefen.android.factory.constants;

/**
 * The share panel's items: each one's platform sign, also the key of its icon in the panel's icon
 * map.
 */
public class SharePlatform {

    /**
     * The share_ values are the panel's own actions; the rest name the platforms to share to.
     */
    public static final String SHARE_BRIGHTNESS = "share_brightness";
    public static final String SHARE_COPYLINK = "share_copylink";
    public static final String SHARE_DELETE = "share_delete";
    public static final String SHARE_FONT = "share_font";
    public static final String SHARE_NEW_REPORT = "share_new_report";
    public static final String SHARE_NIGNTMODE = "share_nightmode";
    public static final String SHARE_REPORT = "share_report";
    public static final String SHARE_COLLECTION = "share_collection";
    /**
     * Platform values are plain names, so they are also the icon map's keys.
     */
    public static final String SHARE_DINGTALK = "dingtalk";
    public static final String SHARE_EMAIL = "email";
    public static final String SHARE_FACEBOOK = "facebook";
    public static final String SHARE_LINE = "line";
    public static final String SHARE_PICTURE = "picture";
}
