package com.zenbefen.android.factory.views.jswebview;

/**
 * Handles a message that the page's JS sends to a BridgeWebView; the function carries the answer
 * back to the page.
 */
public interface BridgeHandler {

    /**
     * data may be null. Calling function answers the page; if the page asked for no answer, the
     * answer is dropped.
     */
    void handler(String data, CallBackFunction function);
}
