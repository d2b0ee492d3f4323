/*
 * Share-panel entry that forwards a content report to the host. It copies five report fields into
 * a new bundle under new key names, posts that bundle as the contribute6_report event, and closes
 * the share activity.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

/**
 * 进去举报内容
 */
public class Report extends IShare {

    public Report(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getName() {
        return mActivity.getResources().getString(R.string.share_function_new_report);
    }

    @Override
    public int getIcon(Map<String, Integer> icons) {
        return icons.get(SharePlatform.SHARE_REPORT);
    }

    @Override
    public void send(Bundle params) {
        Bundle bundle = new Bundle();
        // Keys are renamed on the way; for example, report_id becomes id and report_content
        // becomes content. Missing entries are stored as null.
        bundle.putString("id", params.getString("report_id"));
        bundle.putString("content_title", params.getString("report_content_title"));
        bundle.putString("content", params.getString("report_content"));
        bundle.putString("userid", params.getString("userid"));
        bundle.putString("username", params.getString("username"));
        EventUtil.getInstance().post(params.getString("sign"), "contribute6_report", bundle);
        finishActivity();
    }

    @Override
    public void auth(AuthListener listener, boolean showProgressBar) {

    }
}
