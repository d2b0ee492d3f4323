package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.util.CustomToast;

/**
 * The Facebook share (loaded by utils.share.FaceBook by name): hands the link and the title to
 * the Facebook app, or shows that it is missing; tells the share's listener how it went, and
 * closes the share panel.
 */
public class FaceBookUtil {

    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private final Activity activity;

    private FaceBookUtil(Activity activity) {
        this.activity = activity;
    }

    public static FaceBookUtil getInstance(Activity activity) {
        return new FaceBookUtil(activity);
    }

    public void goFacebookShare(IShare share, Bundle b) {
        IShare.ShareListener listener = share.getShareListener();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(FACEBOOK_PACKAGE)
                .putExtra(Intent.EXTRA_SUBJECT, b.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, b.getString("content_url"));
        try {
            activity.startActivity(intent);
            if (listener != null) {
                listener.shareSuccess();
            }
        } catch (ActivityNotFoundException e) {
            CustomToast.showToast(activity, activity.getString(R.string.share_facebook_check));
            if (listener != null) {
                listener.shareFail();
            }
        }
        share.finishActivity();
    }
}
