/*
 * Share-panel entry that opens a report page. It copies identifying fields from the incoming
 * bundle into a new bundle under the target's key names, then navigates through Go2Util to the
 * link in newReportLink before closing the share activity.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.IShare;

import java.util.Map;

public class NewReport extends IShare {
    public NewReport(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.share_function_new_report);
    }

    @Override
    public int getIcon(Map<String, Integer> icons) {
        return icons.get(SharePlatform.SHARE_NEW_REPORT);
    }

    @Override
    public void send(Bundle params) {
        Bundle bundle = new Bundle();
        bundle.putString("mod_uniqueid", params.getString("mod_uniqueid", ""));
        bundle.putString("app_uniqueid", params.getString("app_uniqueid", ""));
        bundle.putString("content_id", params.getString("content_id", ""));
        bundle.putString("content_title", params.getString("title", ""));
        bundle.putString("id", params.getString("id", ""));
        // True only when app_uniqueid equals "youliao" exactly; a missing value becomes "" and
        // gives false.
        bundle.putBoolean("is_from_youliao", TextUtils.equals(params.getString("app_uniqueid", ""), "youliao"));
        // Null parameters make parseOutLink return the link unchanged.
        Go2Util.goTo(mActivity, "", parseOutLink(params.getString("newReportLink", ""), null), "", bundle);
        finishActivity();
    }

    /**
     * Appends a "?" and then each map entry as key=value followed by "&", then cuts the last
     * character. For example "a" with {x=1} becomes "a?x=1&" and then "a?x=1". An empty map gives
     * "a?" cut to "a", and a null map returns the link as given.
     */
    public String parseOutLink(String link, Map<String, String> params) {
        StringBuffer sbfLink = new StringBuffer();
        sbfLink.append(link);
        String targetUrl = "";

        if (params != null) {
            sbfLink.append("?");

            for (String key : params.keySet()) {
                String value = params.get(key);
                sbfLink.append(key);
                sbfLink.append("=");
                sbfLink.append(value);
                sbfLink.append("&");
            }

            targetUrl = sbfLink.toString();
            targetUrl = targetUrl.substring(0, targetUrl.length() - 1);

        } else {
            targetUrl = sbfLink.toString();
        }

        return targetUrl;
    }

    @Override
    public void auth(AuthListener listener, boolean showProgressBar) {

    }
}
