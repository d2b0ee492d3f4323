/*
 * No-op hooks for bridge web view events; shouldOverrideUrlLoading just returns the default flag
 * it is given, so subclasses override only the events they need.
 */
package com.zenbefen.android.factory.views.jswebview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public abstract class HogeBridgeWebViewClient  {

    public boolean shouldOverrideUrlLoading(WebView view, String url,boolean deFlag) {
        return deFlag;
    }
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }
    public void onPageFinished(WebView view, String url) {
    }
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
