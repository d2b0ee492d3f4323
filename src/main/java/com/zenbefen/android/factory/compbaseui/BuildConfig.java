package com.zenbefen.android.factory.compbaseui;

/**
 * Build switches of the base UI part. DEBUG_MODE marks a debug build (it adds the customer
 * credentials to the common request params); this build is a release one.
 */
public final class BuildConfig {

    public static final boolean DEBUG_MODE = false;
}
