package com.zenbefen.android.util;

/**
 * Checks on text.
 */
public class CheckUtil {

    /**
     * Whether the text holds a Chinese (CJK unified) character.
     */
    public static boolean isContainsChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Stepping by char still finds Han characters outside the BMP: at the high surrogate,
            // codePointAt reads the whole pair.
            if (Character.UnicodeScript.of(text.codePointAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
