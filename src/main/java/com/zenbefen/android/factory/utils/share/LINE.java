package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.ResourceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * LINE
 */
public class LINE extends IShare{
    
    public LINE(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void auth(AuthListener listener, boolean showProgressBar) {

    }

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_LINE;
    }

    @Override
    public String getName() {
        // A fixed label rather than a string resource, so it is the same in every locale.
        return "LINE";
    }

    @Override
    public int getIcon(Map<String, Integer> icons) {
        return icons.get(SharePlatform.SHARE_LINE);
    }

    @Override
    public void send(Bundle b) {

        String shareContent = ShareUtils.getContent(mActivity, b.getString("title"), b.getString("content"), b.getString("content_url"));

        // Any exception other than the two named ones is swallowed silently, without a toast and
        // without closing the activity.
        try {
            // Encode the message and append it to the line:// URL
            String lineQuery = URLEncoder.encode(shareContent, "UTF-8");
            String lineUrl = "line://msg/text/" + lineQuery;
            Uri uri = Uri.parse(lineUrl);

            // Create and start the intent
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            mActivity.startActivity(i);
            finishActivity();
        } catch (UnsupportedEncodingException e) {
            // Shouldn't ever hit this.
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            CustomToast.showToast(mActivity, ResourceUtils.getString(R.string.share_line_check));
            finishActivity();
        } catch (Exception e){

        }
    }

}
