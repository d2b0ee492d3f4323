package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.UserBean;

/**
 * Gets the signed-in member, or the failure to load it.
 */
public interface LoadUserInfoListener {
    void success(UserBean userBean);

    /**
     * Loading failed; no member and no reason are handed over.
     */
    void error();
}
