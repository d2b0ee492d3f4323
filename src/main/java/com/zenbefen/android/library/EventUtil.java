package com.zenbefen.android.library;

import android.text.TextUtils;

import com.zenbefen.android.library.bean.EventBean;

import de.greenrobot.event.EventBus;

/**
 * The app's events, on EventBus: post(sign, action, data) reaches every registered object's
 * public onEventMainThread(EventBean) on the main thread; each picks its own with isEvent.
 */
public class EventUtil {

    private static EventUtil instance;
    /**
     * A bus of its own, not EventBus.getDefault(), so only objects registered here get these
     * events.
     */
    private final EventBus bus = new EventBus();

    /**
     * Synchronized so that threads racing on the first call share one instance.
     */
    public static synchronized EventUtil getInstance() {
        if (instance == null) {
            instance = new EventUtil();
        }
        return instance;
    }

    /**
     * Registers the object once (a second call changes nothing).
     */
    public synchronized void register(Object subscriber) {
        // EventBus throws on a second register. The check makes that a no-op, and synchronized
        // stops two threads from passing it together.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        // Unregistering an object that was never registered does nothing.
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public void post(String sign, String action, Object data) {
        bus.post(new EventBean(sign, action, data));
    }

    /**
     * Whether the event is the action for the sign.
     */
    public static boolean isEvent(EventBean event, String sign, String action) {
        // TextUtils.equals counts two nulls as equal, so a null sign matches only a null sign.
        return event != null && TextUtils.equals(event.sign, sign) && TextUtils.equals(event.action, action);
    }

    /**
     * Posts the action for the sign, with no data.
     */
    public void post(String sign, String action) {
        post(sign, action, null);
    }

    /**
     * Posts an event of its own type (LoginUtil's LoginEvent) to the objects that take it.
     */
    public void post(Object event) {
        bus.post(event);
    }
}
