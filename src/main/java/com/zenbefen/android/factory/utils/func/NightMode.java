/*
 * Share-panel entry that toggles night mode by posting an event that carries a boolean from the
 * bundle, then closes the share activity.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class NightMode extends IShare {

    public NightMode(Activity activity) {
        super(activity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.share_style_night);
    }

    @Override
    public int getIcon(Map<String, Integer> icons) {
        return icons.get(SharePlatform.SHARE_NIGNTMODE);
    }

    @Override
    public void send(Bundle b) {
        // Bundle.getBoolean returns false when the key is absent, so a missing flag posts false.
        boolean changemode = b.getBoolean("news_change_nightmode");
        // The event action uses the same name as the bundle key it was read from.
        EventUtil.getInstance().post(b.getString("sign"), "news_change_nightmode", changemode);
        finishActivity();
    }

    @Override
    public void auth(AuthListener listener, boolean showProgressBar) {

    }
}
