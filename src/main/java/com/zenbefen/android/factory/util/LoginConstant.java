package com.zenbefen.android.factory.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of a sign-in flow (each adds itself), closed together when it ends.
 */
public class LoginConstant {

    public static List<Activity> login_activities = new ArrayList<>();

    /**
     * Finishes every screen of the flow and forgets them.
     */
    public static void clearAll() {
        // A copy is iterated, so the list may change during finish() without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(login_activities)) {
            activity.finish();
        }
        // Cleared afterwards, so screens that did not remove themselves are forgotten too.
        login_activities.clear();
    }
}
