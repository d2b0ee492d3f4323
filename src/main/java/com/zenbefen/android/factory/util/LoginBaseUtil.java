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
        // Both are cleared before the callback runs, so the callback already sees the member
        // signed out.
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
        if (callback != null) {
            callback.run();
        }
    }

    /**
     * The password's strength on the meter (1 weak, 2 medium, 3 strong) and its word in the
     * level's colour: shorter than 6 is weak, else one level per kind of character (digits,
     * lower case, upper case, others) that it holds, at most 3.
     */
    public static void checkPswSecurity(Context context, String psw, android.widget.ProgressBar progress,
                                        android.widget.TextView level) {
        int kinds = 0;
        for (String kind : new String[]{".*[0-9].*", ".*[a-z].*", ".*[A-Z].*", ".*[^0-9a-zA-Z].*"}) {
            // matches must cover the whole string, hence the leading and trailing ".*".
            if (psw.matches(kind)) {
                kinds++;
            }
        }
        // E.g. "abc123" is 6 long with 2 kinds, so medium (2). "Abc12!" has 4 kinds, capped at 3.
        // "aB1" is weak because it is short. The clamp keeps strength in 1..3, so words[strength -
        // 1] stays in range.
        int strength = psw.length() < 6 ? 1 : Math.max(1, Math.min(3, kinds));
        int[] words = {com.zenbefen.android.factory.comploginstyle1.R.string.login_psw_weak,
                com.zenbefen.android.factory.comploginstyle1.R.string.login_psw_medium,
                com.zenbefen.android.factory.comploginstyle1.R.string.login_psw_strong};
        // Opaque ARGB colours, one per level, in the same order as words.
        int[] colors = {0xffe53935, 0xfffb8c00, 0xff43a047};
        // A max of 3 makes the bar a third, two thirds or full.
        progress.setMax(3);
        progress.setProgress(strength);
        level.setText(words[strength - 1]);
        level.setTextColor(colors[strength - 1]);
    }

    /**
     * Keeps the window out of screenshots and recordings (FLAG_SECURE) while secure, else lets it in.
     */
    public static void setWindowSecure(android.view.Window window, boolean secure) {
        if (secure) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Reports the new member to the Yichun user statistics, whose service can't be had: a
     * stand-in that writes the report to the log (tag "YichunStatistics").
     */
    public static void sendStatisticsUserInfoToYichun(com.zenbefen.android.factory.bean.UserBean userBean) {
        // A null member writes nothing.
        if (userBean != null) {
            com.zenbefen.android.util.LogUtil.i("YichunStatistics", "member " + userBean.getMember_id()
                    + " " + userBean.getMember_name());
        }
    }
}
