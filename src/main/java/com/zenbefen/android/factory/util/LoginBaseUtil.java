package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.variable.Variable;

/**
 * The member's session.
 */
public class LoginBaseUtil {

    /**
     * Signs the member out: the app forgets the member's token and id, so requests go without them
     * and LoginUtil asks for a sign-in again; then runs the callback, if any. The flag (false at
     * every caller) is not used.
     */
    public static void loginOut(Context context, boolean showTip, Runnable callback) {
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        if (callback != null) {
            callback.run();
        }
    }
}
