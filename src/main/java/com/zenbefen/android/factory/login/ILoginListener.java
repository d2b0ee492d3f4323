package com.zenbefen.android.factory.login;

import android.content.Context;

/**
 * Runs what waited for a signed-in member.
 */
public interface ILoginListener {

    /**
     * context is the one LoginUtil last held, and can be null once that screen is freed.
     */
    void onLoginSuccess(Context context);
}
