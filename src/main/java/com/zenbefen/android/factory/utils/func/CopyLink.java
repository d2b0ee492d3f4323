/*
 * Share-panel entry that copies the content link to the clipboard, shows a confirmation toast and
 * closes the share activity; no external app or authorization is involved.
 */
package com.zenbefen.android.factory.utils.func;

import android.app.Activity;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.util.ClipboardUtils;
import com.zenbefen.android.util.ResourceUtils;

import java.util.Map;

public class CopyLink extends IShare {
    
    public CopyLink(Activity activity) {
        super(activity);
    }

    @Override
    public void auth(AuthListener listener, boolean showProgressBar) {

    }

    @Override
    public String getName() {
        return ResourceUtils.getString(R.string.share_copy_link);
    }

    @Override
    public int getIcon(Map<String, Integer> icons) {
        // The icon map must hold this key, because a missing entry unboxes null and throws a
        // NullPointerException.
        return icons.get(SharePlatform.SHARE_COPYLINK);
    }

    @Override
    public void send(Bundle b) {
        ClipboardUtils.copyText(b.getString("content_url"));
        showToast(ResourceUtils.getString(R.string.share_copy_success), 0);
        finishActivity();
    }

}
