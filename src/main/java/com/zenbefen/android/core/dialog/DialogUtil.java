package com.zenbefen.android.core.dialog;

import android.app.ProgressDialog;

/**
 * Closing the app's progress dialog.
 */
public class DialogUtil {

    /**
     * Closes the progress dialog that MMProgress showed last, if it still shows.
     */
    public static void dismissProgress() {
        ProgressDialog dialog = MMProgress.last == null ? null : MMProgress.last.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
