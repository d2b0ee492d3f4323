package com.zenbefen.android.factory.views.floatwindow.util;

/**
 * The floating window's switches, read by FloatWindowService on every poll and by
 * FloatViewWindowManager when it builds or refreshes the window. All are off until a player or
 * module turns them on.
 */
public class FloatViewUtil {

    /** The media float window (MediaFloatView, with the media's bundle) is on. */
    public static boolean openMediaFloat = false;
    /** The quick entry window (MXUFloatView or FloatStyle1View) is on; its icon follows AudioService.playing. */
    public static boolean OPENSHOWQUICKENTRY = false;
    /** The quick entry is the small "eyes" window (50dp square). */
    public static boolean IS_SHOW_FLOATWINDOWS_EYES = false;
    /** Audio is downloading: each refresh of the quick entry also refreshes its data. */
    public static boolean ISAUDIODOWNLOAD = false;
}
