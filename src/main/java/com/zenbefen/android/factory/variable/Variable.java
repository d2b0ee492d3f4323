package com.zenbefen.android.factory.variable;

/**
 * App-wide settings and state, set at start-up and read everywhere.
 */
public class Variable {

    public static boolean IS_DEBUG = false;
    public static boolean HAS_NEW_FONT = false;
    public static String APP_PROPERT = "";
    public static String PACKAGE_NAME = "";
}
