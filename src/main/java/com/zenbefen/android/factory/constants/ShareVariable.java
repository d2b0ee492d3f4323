package com.zenbefen.android.factory.constants;

/**
 * Share settings of the app.
 */
public class ShareVariable {

    /** The address of the share pages ("" when the app shares the items' own links). */
    public static String share_url_prefix = "";
}
