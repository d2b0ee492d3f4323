package com.zenbefen.android.core.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * The app's progress dialog; the one shown last is the one that DialogUtil.dismissProgress closes.
 */
public class MMProgress {

    static WeakReference<ProgressDialog> last;

    /**
     * Shows a progress dialog with the title (may be null) and the message's text.
     */
    public static ProgressDialog showProgressDlg(Context context, String title, int message, boolean indeterminate,
                                                 boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = ProgressDialog.show(context, title, context.getString(message), indeterminate,
                cancelable, cancelListener);
        last = new WeakReference<>(dialog);
        return dialog;
    }
}
