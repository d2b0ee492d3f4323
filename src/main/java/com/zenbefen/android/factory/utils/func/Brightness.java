/*
 * Share-panel entry that posts a brightness event through EventUtil when picked, then closes the
 * share activity. Its label comes from a string resource and its icon from the caller's icon map;
 * authorization does nothing.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class Brightness extends IShare {

    public Brightness(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.share_function_bright);
    }

    @Override
    public int getIcon(Map<String, Integer> icons) {
        return icons.get(SharePlatform.SHARE_BRIGHTNESS);
    }

    @Override
    public void send(Bundle params) {
        // The action string is not fixed here but read from the bundle's share_brightness entry;
        // the data argument is left empty.
        EventUtil.getInstance().post(params.getString("sign"), params.getString("share_brightness"), "");
        finishActivity();
    }

    @Override
    public void auth(AuthListener listener, boolean showProgressBar) {

    }
}
