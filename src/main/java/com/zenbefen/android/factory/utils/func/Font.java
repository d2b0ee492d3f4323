/*
 * Share-panel entry that asks the host to change the font, choosing one of two event actions by
 * the bundle's FontStyle value, then closes the share activity.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class Font extends IShare {

    public Font(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getName() {
        return mActivity.getString(R.string.share_function_font);
    }

    @Override
    public int getIcon(Map<String, Integer> icons) {
        return icons.get(SharePlatform.SHARE_FONT);
    }

    @Override
    public void send(Bundle b) {
        String style = b.getString("FontStyle");

        // A null FontStyle becomes an empty string so the switch cannot throw. Only the exact
        // value "2" picks the style2 action; anything else, such as "1" or a missing value, takes
        // the default action.
        switch (style != null ? style : "") {
            case "2":
                EventUtil.getInstance().post(b.getString("sign"), "share_action_change_font_style2", "");
                break;
            default:
                EventUtil.getInstance().post(b.getString("sign"), "share_action_change_font", "");
                break;
        }
        finishActivity();
    }

    @Override
    public void auth(AuthListener listener, boolean showProgressBar) {

    }
}
