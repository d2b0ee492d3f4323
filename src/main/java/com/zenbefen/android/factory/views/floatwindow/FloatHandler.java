/*
 * Turns message codes into calls on one FloatViewWindowManager, running them on the thread whose
 * Looper was current when this Handler was built: 0 creates the window with the Bundle carried in
 * obj, 1 removes it, and 2 refreshes its play state. The manager and the Context are kept in
 * WeakHashMap fields under fixed string keys.
 */
package com.zenbefen.android.factory.views.floatwindow;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.WeakHashMap;

public class FloatHandler extends Handler {
    private WeakHashMap<String, FloatViewWindowManager> windowManagerWeakHashMap;
    private WeakHashMap<String, Context> contextWeakHashMap;

    public FloatHandler(FloatViewWindowManager instence, Context context) {
        if (windowManagerWeakHashMap == null || contextWeakHashMap == null) {
            windowManagerWeakHashMap = new WeakHashMap<>();
            contextWeakHashMap = new WeakHashMap<>();
        }
        windowManagerWeakHashMap.put("windowManager", instence);
        contextWeakHashMap.put("Context", context);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // obj must be a Bundle or null; any other object throws ClassCastException on this
                // cast.
                Bundle bundle = (Bundle) msg.obj;
                windowManagerWeakHashMap.get("windowManager").createSmallWindow(contextWeakHashMap.get("Context"), bundle);
                break;

            case 1:
                windowManagerWeakHashMap.get("windowManager").removeSmallWindow();
                break;

            case 2:
                windowManagerWeakHashMap.get("windowManager").updateUsedPercent(contextWeakHashMap.get("Context"));
                break;

        }
    }
}
