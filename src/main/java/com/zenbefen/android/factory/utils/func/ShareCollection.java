/*
 * Share-panel entry for collecting content. The id, and with the longer constructor a list
 * position and collect state, are fixed at construction. send posts two events on the bundle's
 * sign, one carrying the id and one carrying the position and state, then closes the share
 * activity.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

/**
 * 收藏
 */
public class ShareCollection extends IShare {
    private int currentPosition;
    private String collectState;
    private String id;

    /**
     * With this constructor currentPosition stays 0 and collectState stays null.
     */
    public ShareCollection(Activity mActivity, String id) {
        super(mActivity);
        this.id = id;
    }

    public ShareCollection(Activity mActivity, String id, int currentPosition, String collectState) {
        super(mActivity);
        this.id = id;
        this.currentPosition = currentPosition;
        this.collectState = collectState;
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.share_function_collect);
    }

    @Override
    public int getIcon(Map<String, Integer> icons) {
        return icons.get(SharePlatform.SHARE_COLLECTION);
    }

    @Override
    public void send(Bundle params) {
        EventUtil.getInstance().post(params.getString("sign"), "share_action_collect", id);

        Bundle bundle = new Bundle();
        bundle.putInt("currentPosition", currentPosition);
        // collectState is held as a string and turned into a boolean by ConvertUtils only at send
        // time.
        bundle.putBoolean("share_collect_state", ConvertUtils.toBoolean(collectState));
        EventUtil.getInstance().post(params.getString("sign"), "share_list_action_collect", bundle);
        finishActivity();
    }

    @Override
    public void auth(AuthListener listener, boolean showProgressBar) {

    }
}
