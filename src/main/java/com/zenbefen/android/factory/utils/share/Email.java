/*
 * Shares through any app that accepts a message/rfc822 send intent. ShareUtils.getContent joins
 * the title, text and link into the body, and the subject is the generic share string. A chooser
 * is started before the share activity closes.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.compshare.R;
import com.zenbefen.android.factory.constants.SharePlatform;
import com.zenbefen.android.factory.utils.ShareUtils;

import java.util.Map;

/**
 * 邮件
 */
public class Email extends IShare {

    @Override
    public String getPlatSign() {
        return SharePlatform.SHARE_EMAIL;
    }

    public Email(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public String getName() {
        return getString(R.string.email_plat);
    }

    @Override
    public int getIcon(Map<String, Integer> icons) {
        return icons.get(SharePlatform.SHARE_EMAIL);
    }

    @Override
    public void send(Bundle b) {
        String shareContent = ShareUtils.getContent(mActivity, b.getString("title"), b.getString("content"), b.getString("content_url"));
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share));
        emailIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        // message/rfc822 is the MIME type of an email message, which limits the chooser to apps
        // that accept mail.
        emailIntent.setType("message/rfc822");
        // The chooser is shown with an empty title.
        mActivity.startActivity(Intent.createChooser(emailIntent, ""));
        finishActivity();
    }

    @Override
    public void auth(AuthListener listener, boolean showProgressBar) {

    }
}
