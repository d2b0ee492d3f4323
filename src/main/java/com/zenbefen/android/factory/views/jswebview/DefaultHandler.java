/*
 * Fallback bridge handler that ignores the incoming data and answers every call with a fixed
 * string, skipping a null callback.
 */
package com.zenbefen.android.factory.views.jswebview;

/**
 * 默认处理类
 */
public class DefaultHandler implements BridgeHandler {

    String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }

}
