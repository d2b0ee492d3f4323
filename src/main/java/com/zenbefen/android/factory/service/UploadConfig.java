package com.zenbefen.android.factory.service;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compbase.R;

/**
 * The texts and icon of FileUploadService's notification (the app's upload_* resources). The
 * notification stays after a success (isAutoClearOnSuccess false).
 */
public class UploadConfig {

    public CharSequence getTitle() {
        return text(R.string.upload_notification_title);
    }

    public CharSequence getMessage() {
        return text(R.string.upload_notification_message);
    }

    public CharSequence getCompleted() {
        return text(R.string.upload_notification_completed);
    }

    public CharSequence getError() {
        return text(R.string.upload_notification_error);
    }

    public int getIconResourceID() {
        return R.drawable.upload_notification_icon;
    }

    public boolean isAutoClearOnSuccess() {
        // Notifications about a finished upload stay until the user clears them.
        return false;
    }

    private static CharSequence text(int id) {
        // Read through the application instance, so BaseApplication must exist before any of these
        // is called.
        return BaseApplication.getInstance().getText(id);
    }
}
