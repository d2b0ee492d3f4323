package com.zenbefen.android.util;

/**
 * Lenient conversions of the strings that the config and the server hand over.
 */
public class ConvertUtils {

    /**
     * The number in the string, or 0 when it holds none.
     */
    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /**
     * Whether the string says yes: "1" or "true" (any case).
     */
    public static boolean toBoolean(String value) {
        return toBoolean(value, false);
    }

    /**
     * True for "1" and "true" (any case), the default for null or "", else false.
     */
    public static boolean toBoolean(String value, boolean defaultValue) {
        if (value == null || value.trim().isEmpty()) {
            return defaultValue;
        }
        // Only these two count: "yes", "on" or "2" give false, not the default.
        return value.trim().equals("1") || value.trim().equalsIgnoreCase("true");
    }

    /**
     * The number in the string, or 0 when it holds none.
     */
    public static float toFloat(String value) {
        try {
            // A null value throws on trim and is caught like any bad number, giving 0.
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The whole number in the string, or the default when it holds none.
     */
    public static int toInt(String value, int defaultValue) {
        try {
            // Whole numbers only: "3.5" or "99999999999" (past the int range) give the default.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The number in the string, or 0 when it holds none.
     */
    public static long toLong(String value) {
        // Spaces around the number are trimmed: " 42 " gives 42.
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String toString(int value) {
        return String.valueOf(value);
    }
}
