package com.zenbefen.android.factory.login;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in for the screens: goLogin runs the listener at once for a signed-in member (a member
 * token is set); otherwise it keeps the listener for the sign-in to come (needCallback) and opens
 * the login page by link ("sign/Login?className=..."), which this app does not hold. Screens that
 * follow sign-ins register here; the login events go out on the app's bus (EventUtil).
 */
public class LoginUtil {

    public static final String LOGIN_PAGE = "Login";

    private static LoginUtil instance;
    private WeakReference<Context> context;
    private ILoginListener pending;

    /**
     * The one instance, now working for this context (the listeners get it back).
     */
    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil();
        }
        // Each call replaces the context; the weak reference lets the screen be freed, so get()
        // can return null.
        instance.context = new WeakReference<>(context);
        return instance;
    }

    public void goLogin(String sign, ILoginListener listener) {
        goLogin(sign, "", listener);
    }

    /**
     * Runs the listener once a member is signed in; className names the screen that asks.
     */
    public void goLogin(String sign, String className, ILoginListener listener) {
        Context context = this.context.get();
        // A non-empty token counts as signed in; MemberManager sets it.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            if (listener != null) {
                listener.onLoginSuccess(context);
            }
            return;
        }
        // Only one listener waits: a new call replaces an earlier one, which then never runs.
        pending = listener;
        Map<String, String> params = new HashMap<>();
        params.put("className", className);
        Go2Util.goTo(context, "", Go2Util.join(sign, LOGIN_PAGE, params), "", null);
    }

    /**
     * Whether a listener waits for the sign-in.
     */
    public boolean needCallback() {
        return pending != null;
    }

    public void register(Object subscriber) {
        EventUtil.getInstance().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventUtil.getInstance().unregister(subscriber);
    }

    /**
     * Hands the login event to the screens that follow sign-ins; a success runs (once) the
     * listener that waited for it.
     */
    public void post(LoginEvent event) {
        EventUtil.getInstance().post(event);
        // The event reaches the bus first, then pending is cleared before the listener runs, so it
        // runs once even if it calls goLogin again.
        if (event.state == LoginEvent.LOGIN_STATE.LOGIN_SUCCESS && pending != null) {
            ILoginListener listener = pending;
            pending = null;
            listener.onLoginSuccess(context.get());
        }
    }
}
