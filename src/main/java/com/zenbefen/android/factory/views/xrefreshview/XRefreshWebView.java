/*
 * Wraps a bridge-capable web view in a pull-to-refresh container that uses the extended header and
 * footer views, and exposes the web view through getWebView.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.views.jswebview.BridgeWebView;

public class XRefreshWebView extends XRefreshView {
    private Context context;
    private BridgeWebView webView;

    public XRefreshWebView(Context context) {
        super(context);
        initView(context);
    }

    public XRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        webView = new BridgeWebView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The web view fills the container in both directions.
        addView(webView, lp);

        setPinnedTime(1000);
        // Uses the plain extended header, not the Style3 variant with the growing arrow.
        setCustomHeaderView(new XRefreshViewExtendHeader(context));
        setCustomFooterView(new XRefreshViewExtendFooter(context));
    }

    public BridgeWebView getWebView() {
        return webView;
    }
}
