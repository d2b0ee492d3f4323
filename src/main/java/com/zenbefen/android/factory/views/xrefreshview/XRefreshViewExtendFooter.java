/*
 * Shows one centred line of text as the load-more footer and swaps its string resource as
 * XRefreshView reports each footer state through IFooterCallBack. show() hides it, and so does a
 * finish that asks for hiding. getFooterHeight reports the measured height, so it is 0 until the
 * view has been laid out once.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.andview.refreshview.callback.IFooterCallBack;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.util.SizeUtils;

/**
 * The load-more footer of XRefreshWebView: a hint (pull up, release, loading) that follows
 * XRefreshView's states; shown only while loading more is enabled.
 */
public class XRefreshViewExtendFooter extends TextView implements IFooterCallBack {

    public XRefreshViewExtendFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewExtendFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The 12dp of padding above and below makes the footer taller than its text, and
        // getFooterHeight reports that padded height once the view is measured.
        setPadding(0, SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12));
        setText(R.string.xrefreshview_footer_hint_normal);
    }

    @Override
    public void onStateReady() {
        setText(R.string.xrefreshview_footer_hint_ready);
    }

    @Override
    public void onStateRefreshing() {
        // This is the header's loading string, so the footer and the header show the same text
        // while loading.
        setText(R.string.xlistview_header_hint_loading);
    }

    @Override
    public void onStateFinish(boolean hideFooter) {
        // The text goes back to the normal hint before any hiding, so a footer that is shown again
        // starts from that text.
        setText(R.string.xrefreshview_footer_hint_normal);
        if (hideFooter) {
            show(false);
        }
    }

    @Override
    public void show(boolean show) {
        // GONE, not INVISIBLE, so a hidden footer takes no space in the layout.
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public int getFooterHeight() {
        return getMeasuredHeight();
    }
}
