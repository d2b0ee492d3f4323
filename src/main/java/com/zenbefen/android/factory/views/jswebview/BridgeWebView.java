package com.zenbefen.android.factory.views.jswebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbefen.android.factory.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView that carries messages between the page's JS and the app. Once a page has loaded, it
 * holds window.HogeBridge: registerHandler(name, fn(data, respond)), callHandler(name, data,
 * fn(answer)) and send(data, fn(answer)). A message from the page goes to the BridgeHandler
 * registered under its name, else to the default handler (a DefaultHandler unless set), on the
 * main thread; the handler's answer goes back to the page's fn. callHandler and send here reach
 * the page's handlers the same way (messages wait until the page has loaded). Messages are JSON
 * {handlerName, data, callbackId} and answers {responseId, responseData}. The page's events go to
 * the HogeBridgeWebViewClient that is set.
 */
public class BridgeWebView extends WebView {

    /** The name under which the page's JS finds the app's side. */
    public static final String JS_NAME = "HogeBridgeNative";

    /**
     * Returns early if HogeBridge already exists, so running this after every page finish keeps
     * the page's registered handlers. Page ids start with 'js_' and ids made here with 'java_', so
     * the two sides never clash. A message with no handler on the page is still answered, with
     * null, so the callback made here still runs. The HogeBridgeReady event tells page code that
     * the bridge is now in place.
     */
    private static final String BRIDGE_JS = "(function(){if(window.HogeBridge)return;"
            + "var n=window." + JS_NAME + ",h={},c={},i=0;"
            + "function out(m){n.send(JSON.stringify(m))}"
            + "window.HogeBridge={registerHandler:function(k,f){h[k]=f},"
            + "callHandler:function(k,d,f){var m={handlerName:k,data:d};"
            + "if(f){m.callbackId='js_'+(++i);c[m.callbackId]=f}out(m)},"
            + "send:function(d,f){this.callHandler(null,d,f)},"
            + "_receive:function(s){var m=JSON.parse(s),f;"
            + "if(m.responseId){f=c[m.responseId];delete c[m.responseId];if(f)f(m.responseData);return}"
            + "f=h[m.handlerName];var r=function(d){if(m.callbackId)out({responseId:m.callbackId,responseData:d})};"
            + "if(f)f(m.data,r);else r(null)}};"
            + "document.dispatchEvent(new Event('HogeBridgeReady'))})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    /**
     * An entry is removed only when its answer arrives.
     */
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private HogeBridgeWebViewClient bridgeClient;
    /** Messages to the page that wait for it to load; null once it has. */
    private List<JSONObject> startupMessages = new ArrayList<>();
    /**
     * Ids count up from 1 for as long as this view lives (java_1, java_2 and so on), across pages.
     */
    private long callbackCount;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        // JS must be on and the interface added before any page loads, so that the page finds
        // JS_NAME.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsReceiver(), JS_NAME);
        setWebViewClient(new BridgeClient());
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void setHogeBridgeWebViewClient(HogeBridgeWebViewClient client) {
        bridgeClient = client;
    }

    /** Calls the page's handler of that name; its answer goes to the callback (may be null). */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                // A callbackId is added only when an answer is wanted; the page replies only to
                // messages that carry one.
                String id = "java_" + (++callbackCount);
                callbacks.put(id, callBack);
                message.put("callbackId", id);
            }
        } catch (JSONException e) {
            // The keys are fixed strings, so put cannot fail here; a null handlerName or data just
            // leaves that key out.
            throw new IllegalStateException(e);
        }
        toPage(message);
    }

    public void send(String data, CallBackFunction callBack) {
        callHandler(null, data, callBack);
    }

    private void toPage(JSONObject message) {
        // Before the page has loaded, messages wait in order; afterwards they go straight to the
        // page.
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            // The message travels as one quoted JS string, which _receive parses back into an
            // object.
            evaluateJavascript("HogeBridge._receive(" + JSONObject.quote(message.toString()) + ")", null);
        }
    }

    /** A message or an answer from the page, on the main thread. */
    private void receive(String json) {
        final JSONObject message;
        try {
            // Text that is not JSON is dropped, and no answer is sent.
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        // An answer to callHandler: an unknown or already used id is ignored, so each callback
        // runs at most once.
        if (message.has("responseId")) {
            CallBackFunction function = callbacks.remove(message.optString("responseId"));
            if (function != null) {
                function.onCallBack(message.optString("responseData", null));
            }
            return;
        }
        // A name with no registered handler goes to the default handler.
        BridgeHandler handler = handlers.get(message.optString("handlerName"));
        (handler != null ? handler : defaultHandler).handler(message.optString("data", null), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // The page asked for no answer, so none is sent. A second answer from the handler
                // also reaches the page, which ignores it because its callback is already gone.
                if (message.has("callbackId")) {
                    JSONObject answer = new JSONObject();
                    try {
                        answer.put("responseId", message.optString("callbackId"));
                        answer.put("responseData", data);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    // Queued if a new page has started loading in the meantime.
                    toPage(answer);
                }
            }
        });
    }

    /** The app's side that the page's JS calls (on a WebView thread). */
    class JsReceiver {
        @JavascriptInterface
        public void send(final String message) {
            // JavascriptInterface calls arrive on a WebView thread; posting moves receive to the
            // main thread, where the maps are used and evaluateJavascript must be called.
            Util.getHandler(getContext()).post(new Runnable() {
                @Override
                public void run() {
                    receive(message);
                }
            });
        }
    }

    private class BridgeClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default decision goes to the client, which returns the final one.
            boolean flag = super.shouldOverrideUrlLoading(view, url);
            return bridgeClient != null ? bridgeClient.shouldOverrideUrlLoading(view, url, flag) : flag;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new page queues messages again until its bridge is in; an existing queue is kept,
            // so messages already waiting are not lost.
            if (startupMessages == null) {
                startupMessages = new ArrayList<>();
            }
            if (bridgeClient != null) {
                bridgeClient.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Injected before the queued messages are sent, because they call HogeBridge._receive.
            evaluateJavascript(BRIDGE_JS, null);
            List<JSONObject> waiting = startupMessages;
            // Cleared before the loop, so toPage sends each message straight away instead of
            // queuing it again.
            startupMessages = null;
            // waiting is null when a page finishes again with no new start since the last finish.
            for (JSONObject message : waiting == null ? new ArrayList<JSONObject>() : waiting) {
                toPage(message);
            }
            if (bridgeClient != null) {
                // The client is told after the bridge is in, so its calls go straight to the page.
                bridgeClient.onPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (bridgeClient != null) {
                bridgeClient.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }
}
