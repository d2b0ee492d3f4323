/*
 * Drives both directions of the bridge without a real page. A Java call queued before loading is
 * expected to be evaluated as JavaScript naming its handler once the page finishes. Page messages
 * are pushed as JSON into the registered JS interface: either an answer to a Java call
 * (responseId) or a request for a Java handler (handlerName with callbackId). The client callbacks
 * and the answer are logged in events, and their order is checked at the end.
 */
package com.zenbefen.android.factory.views.jswebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.zenbefen.android.factory.views.xrefreshview.XRefreshWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A web screen's bridge: the BridgeWebView of an XRefreshWebView, with the page's JS played by
 * calls to the bridge's JS interface.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    /**
     * Arrival order of client callbacks and answers, compared as one joined string at the end.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void messagesReachHandlersAndAnswersReachThePage() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        XRefreshWebView refreshView = new XRefreshWebView(activity);
        BridgeWebView web = refreshView.getWebView();
        assertEquals(refreshView, web.getParent());
        ShadowWebView shadow = shadowOf(web);
        // The echo handler answers through its callback, which should send a reply carrying the
        // request's callbackId back to the page.
        web.registerHandler("echo", (data, function) -> function.onCallBack("echo:" + data));
        web.setHogeBridgeWebViewClient(new HogeBridgeWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url, boolean deFlag) {
                events.add("override:" + url + ":" + deFlag);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                events.add("finished");
            }
        });
        // Queued before any page load; the later page message with responseId java_1 is expected
        // to fire this callback with "ok".
        web.callHandler("pageFn", "d", data -> events.add("answer:" + data));

        // Makes the shadow run the client's page-load callbacks on loadUrl; this is what produces
        // the "finished" event.
        shadow.performSuccessfulPageLoadClientCallbacks();
        web.loadUrl("http://127.0.0.1/page.html");
        shadowOf(Looper.getMainLooper()).idle();
        // The message JSON is embedded in a JavaScript string literal, so its quotes appear
        // backslash-escaped.
        assertTrue(shadow.getLastEvaluatedJavascript().contains("\\\"handlerName\\\":\\\"pageFn\\\""));
        // The two-argument override is expected to call the three-argument one with deFlag false,
        // which is logged and returns true.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://a/b"));

        BridgeWebView.JsReceiver page = (BridgeWebView.JsReceiver) shadow.getJavascriptInterface(BridgeWebView.JS_NAME);
        page.send("{\"responseId\":\"java_1\",\"responseData\":\"ok\"}");
        page.send("{\"handlerName\":\"echo\",\"data\":\"hi\",\"callbackId\":\"js_1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String echoed = shadow.getLastEvaluatedJavascript();
        // No handler is registered as "none", so the default handler's response is expected to
        // reach the page.
        page.send("{\"handlerName\":\"none\",\"data\":\"x\",\"callbackId\":\"js_2\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[finished, override:http://a/b:false, answer:ok]", events.toString());
        // The request's callbackId js_1 comes back as the responseId. The reply JSON is passed as
        // a quoted string to HogeBridge._receive.
        assertEquals("HogeBridge._receive(\"{\\\"responseId\\\":\\\"js_1\\\",\\\"responseData\\\":\\\"echo:hi\\\"}\")", echoed);
        assertTrue(shadow.getLastEvaluatedJavascript().contains("DefaultHandler response data"));
    }
}
