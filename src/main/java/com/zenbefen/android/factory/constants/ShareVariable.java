package com.zenbefen.android.factory.constants;

/**
 * Share settings of the app.
 */
public class ShareVariable {

    /** The address of the share pages ("" when the app shares the items' own links). */
    public static String share_url_prefix = "";

    /** The app's logo (a bitmap drawable): the thumbnail of a share that has no picture. */
    public static int APP_LOGO = com.zenbefen.android.factory.compbase.R.drawable.app_logo;
}
