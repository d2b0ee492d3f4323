package com.zenbefen.android.testing;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's X5 web core: the JVM has none to load or download, so init reports the system
 * WebView. (The real SDK's download threads, left running across tests, deadlock on the paused
 * looper's SharedPreferences.)
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        // A null callback is allowed. false reports that the X5 core did not load, so the system
        // WebView is used.
        if (callback != null) {
            callback.onViewInitFinished(false);
        }
    }
}
