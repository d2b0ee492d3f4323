package com.zenbefen.android.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class CustomToast {

    /**
     * Shows the message for the Toast length given; the type (0 plain, 100 and up for the
     * callers' kinds of message) draws no icon in this build. Empty messages are dropped.
     */
    public static void showToast(Context context, String message, int length, int type) {
        // A null context, or a null or empty message, shows nothing and raises nothing.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // length goes to Toast as it is: Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, message, length).show();
    }

    /**
     * Shows the message briefly; the type as in the four-argument form.
     */
    public static void showToast(Context context, String message, int type) {
        showToast(context, message, Toast.LENGTH_SHORT, type);
    }

    public static void showToast(Context context, int messageId, int type) {
        // Checked before getString, which a null context could not serve.
        if (context != null) {
            showToast(context, context.getString(messageId), type);
        }
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT, 0);
    }

    public static void showToast(Context context, int messageId, int length, int type) {
        if (context != null) {
            showToast(context, context.getString(messageId), length, type);
        }
    }
}
