package com.zenbefen.android.util;

/**
 * Empty checks.
 */
public class EmptyUtils {

    /**
     * False for null and for an empty text; true otherwise.
     */
    public static boolean isNotEmpty(Object obj) {
        // Only text is checked for length; an empty list or array counts as not empty.
        return obj != null && !(obj instanceof CharSequence && ((CharSequence) obj).length() == 0);
    }
}
