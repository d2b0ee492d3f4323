package com.zenbefen.android.factory.constant;

/**
 * The short-video detail's settings that its parts share.
 */
public class ShortVideoStyle6Constant {
    /** The module hides likes (its attrs/isHiddenCollection): no like button or double-tap like. */
    public static boolean isHiddenCollection;
}
