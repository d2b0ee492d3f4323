package com.zenbefen.android.factory.util;

/**
 * The base of the favorites helpers: their listener, and whether a favorite waits for the member
 * to sign in.
 */
public class FavoriteUtil {

    /**
     * Static, so one flag is shared by every subclass for the whole process.
     */
    protected static boolean isFirst;

    public interface FavorListener {
        void success(String result);

        void error();
    }
}
