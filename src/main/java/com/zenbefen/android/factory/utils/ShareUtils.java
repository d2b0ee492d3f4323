package com.zenbefen.android.factory.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ShareVariable;

/**
 * The links and texts that go into a share.
 */
public class ShareUtils {

    /**
     * The share page of the item under ShareVariable.share_url_prefix: the prefix with the item's
     * module and id (and the column and site when given) as its query; "" without a prefix.
     */
    public static String getShareLink(String moduleId, String id, String columnId, String siteId) {
        if (TextUtils.isEmpty(ShareVariable.share_url_prefix)) {
            return "";
        }
        StringBuilder link = new StringBuilder(ShareVariable.share_url_prefix);
        // The separator depends on the prefix: "/s" gives "/s?module_id=3&id=7", and "/s?k=1"
        // gives "/s?k=1&module_id=3&id=7".
        link.append(ShareVariable.share_url_prefix.contains("?") ? "&" : "?");
        // Values are appended as given, without URL encoding.
        link.append("module_id=").append(moduleId).append("&id=").append(id);
        if (!TextUtils.isEmpty(columnId)) {
            link.append("&column_id=").append(columnId);
        }
        if (!TextUtils.isEmpty(siteId)) {
            link.append("&site_id=").append(siteId);
        }
        return link.toString();
    }

    /**
     * The text of a share from the item's brief ("" for none).
     */
    public static String getShareContent(String brief) {
        // The brief is trimmed of surrounding whitespace.
        return brief == null ? "" : brief.trim();
    }

    /**
     * The text of a share by mail or message: the title, the content and the link, one a line
     * (those that are empty left out).
     */
    public static String getContent(Context context, String title, String content, String url) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, content, url}) {
            if (!TextUtils.isEmpty(part)) {
                // A line break goes only between parts, so there is none at the start or end.
                // Title "T" and url "U" with empty content give "T\nU".
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        return text.toString();
    }
}
