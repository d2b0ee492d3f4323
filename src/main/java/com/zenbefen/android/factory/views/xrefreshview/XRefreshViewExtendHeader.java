/*
 * Builds a centred horizontal row of a 24dp refresh logo and a hint text, at least 55dp tall, and
 * updates the two as XRefreshView calls the IHeaderCallBack state methods. The logo is turned to
 * 180 degrees only in the ready state and back to 0 in the normal and refreshing states. Header
 * movement and the end of a refresh are not drawn here. They are passed on to the
 * RecyclerHeaderMoveListener given through setHeaderMoveListener, and they are dropped while no
 * listener is set.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.SizeUtils;

/**
 * The pull-to-refresh header of XRefreshWebView: the refresh logo and a hint (pull, release,
 * refreshing) that follows XRefreshView's states; the logo turns over once the pull is ready.
 */
public class XRefreshViewExtendHeader extends LinearLayout implements IHeaderCallBack {

    /**
     * Holds the refresh logo; a state change alters only its rotation, never its picture.
     */
    private final ImageView arrow;
    private final TextView hint;
    /**
     * Stays null until setHeaderMoveListener is called, which is why onStateFinish and
     * onHeaderMove check it first.
     */
    private RecyclerHeaderMoveListener headerMoveListener;

    public XRefreshViewExtendHeader(Context context) {
        this(context, null);
    }

    public XRefreshViewExtendHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The 55dp minimum keeps the header taller than its 24dp logo, so getHeaderHeight never
        // falls to the size of the content alone.
        setMinimumHeight(SizeUtils.dp2px(55));
        arrow = new ImageView(context);
        // The picture is loaded into the ImageView before the view is added to the row, so the
        // logo appears as soon as the header is shown.
        HGLImageLoader.loadingGifImg(context, R.drawable.list_refresh_logo, arrow);
        addView(arrow, new LayoutParams(SizeUtils.dp2px(24), SizeUtils.dp2px(24)));
        hint = new TextView(context);
        // The 8dp of left padding is the gap between the logo and the hint.
        hint.setPadding(SizeUtils.dp2px(8), 0, 0, 0);
        hint.setText(R.string.xlistview_header_hint_normal);
        addView(hint);
    }

    @Override
    public void onStateNormal() {
        arrow.setRotation(0);
        hint.setText(R.string.xlistview_header_hint_normal);
    }

    @Override
    public void onStateReady() {
        // Turns the logo upside down while a release would start a refresh; onStateNormal and
        // onStateRefreshing set it back to 0.
        arrow.setRotation(180);
        hint.setText(R.string.xlistview_header_hint_ready);
    }

    @Override
    public void onStateRefreshing() {
        // The rotation is reset here because the ready state may have left the logo at 180
        // degrees.
        arrow.setRotation(0);
        hint.setText(R.string.xlistview_header_hint_loading);
    }

    @Override
    public void onStateFinish(boolean hideHeader) {
        // Only the listener hears of the finish; the logo and the text keep whatever state they
        // were last set to.
        if (headerMoveListener != null) {
            headerMoveListener.onStateFinish();
        }
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
        // The three values go to the listener unchanged, with the same meanings XRefreshView gives
        // them.
        if (headerMoveListener != null) {
            headerMoveListener.onHeaderMove(headerMovePercent, offsetY, deltaY);
        }
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
    }

    @Override
    public void hide() {
        // GONE frees the header's space in the layout, and show() makes it VISIBLE again.
        setVisibility(GONE);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public int getHeaderHeight() {
        // Reports the measured height, which is 0 before the first measure pass and otherwise at
        // least the 55dp minimum.
        return getMeasuredHeight();
    }

    @Override
    public void setHeaderMoveListener(RecyclerHeaderMoveListener listener) {
        headerMoveListener = listener;
    }
}
