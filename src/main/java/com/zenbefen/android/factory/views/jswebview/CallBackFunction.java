package com.zenbefen.android.factory.views.jswebview;

/**
 * Takes the answer to a bridge message.
 */
public interface CallBackFunction {

    /**
     * Receives the answer's content as a single string.
     */
    void onCallBack(String data);
}
