/*
 * Turns vertical drags at the top of the list into a growing header and fires refresh and
 * load-more callbacks. onTouchEvent feeds finger movement into the header height, scaled down by
 * OFFSET_RADIO. On release, resetHeaderHeight animates the height back. mPullRefreshing and
 * mPullLoading are shared flags that block repeats, and only the caller's stop calls clear them; a
 * refresh in progress also blocks load-more.
 */
package com.zenbefen.android.factory.views.xlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

/**
 * A ListView with a pull-to-refresh header and load-more at its end. The header is picked by
 * Variable.HGRefreshStyle (the config's attrs/HGRefreshStyle): "3" XListViewHeader3, "4"
 * XListViewMXUHeader, else XListViewHeader ("2" stacks its arrow over the hint). Pulled down at
 * the top, the header shows the pull (state normal, then ready past the refresh height, 60dp plus
 * the ad); released when ready it refreshes (listener.onRefresh) and stays until stopRefresh.
 * With pull-load on, reaching the last row loads more (listener.onLoadMore) until stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Damps the pull: a finger move of 90 px grows the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewHeader mHeader;
    private TextView mFooterText;
    private IXListViewListener mListener;
    /**
     * -1 marks that no gesture is in progress; a move without a down then counts as zero distance.
     */
    private float mLastY = -1;
    private int mVisibleHeight;
    private int mRefreshHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private ValueAnimator mReset;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.equals("3", Variable.HGRefreshStyle)) {
            mHeader = new XListViewHeader3(context);
        } else if (TextUtils.equals("4", Variable.HGRefreshStyle)) {
            mHeader = new XListViewMXUHeader(context);
        } else {
            mHeader = new XListViewHeader(context);
        }
        // The height to pull past before a release refreshes; e.g. 120 px at density 2 for a
        // header with no ad.
        mRefreshHeight = SizeUtils.dp2px(60) + mHeader.getAd_Height();
        // Added as a header row that cannot be selected.
        addHeaderView(mHeader.getView(), null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setText(R.string.xlistview_header_hint_loading);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setPadding(0, SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12));
        mFooterText.setVisibility(GONE);
        footer.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        // The list listens to its own scrolling to spot when its last row comes into view.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setHeaderMoveListener(IXListViewMoveListener listener) {
        mHeader.setHeaderMoveListener(listener);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Turning load-more off also ends any load in progress and hides the footer.
        if (!enable) {
            stopLoadMore();
        }
    }

    /**
     * When the list's data was last refreshed (ms), e.g. the save time of a cached page; the
     * headers here show no time, so it is not kept.
     */
    public void setRefreshTime(long time) {
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            // The header gets its closing call first; then, with the flag cleared,
            // resetHeaderHeight animates the height to 0.
            mHeader.finishAnimation(mRefreshHeight);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterText.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Works only at the top of the list: a downward move starts the pull, and once the
                // header shows, upward moves shrink it too; the event is consumed so the list does
                // not scroll at the same time.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (mVisibleHeight > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mVisibleHeight > 0) {
                    // Releasing while already refreshing, or short of the refresh height, only
                    // springs the header back.
                    if (mEnablePullRefresh && !mPullRefreshing && mVisibleHeight > mRefreshHeight) {
                        mPullRefreshing = true;
                        mHeader.setState(XListViewHeader.STATE_REFRESHING, mRefreshHeight, mVisibleHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                    return true;
                }
                break;
            default:
        }
        return super.onTouchEvent(ev);
    }

    private void updateHeaderHeight(float delta) {
        // A running spring-back is stopped so the finger owns the height.
        if (mReset != null) {
            mReset.cancel();
        }
        // Clamped at 0, so pushing up past the top never gives a negative height.
        setVisibleHeight(Math.max(0, (int) (mVisibleHeight + delta)));
        if (!mPullRefreshing) {
            // While refreshing, the header keeps the refreshing state whatever the height.
            mHeader.setState(mVisibleHeight > mRefreshHeight ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL,
                    mRefreshHeight, mVisibleHeight);
        }
        // Keeps the list scrolled to its first row while the header grows.
        setSelection(0);
    }

    /** Springs the header back: to the refresh height while refreshing, else out of view. */
    private void resetHeaderHeight() {
        if (mReset != null) {
            mReset.cancel();
        }
        // While refreshing, the header stops at the refresh height, or lower if it was pushed back
        // below it; e.g. visible 200 with a refresh height of 120 animates to 120 over 250 ms.
        mReset = ValueAnimator.ofInt(mVisibleHeight, mPullRefreshing ? Math.min(mVisibleHeight, mRefreshHeight) : 0);
        mReset.setDuration(250);
        mReset.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        mReset.start();
    }

    private void setVisibleHeight(int height) {
        mVisibleHeight = height;
        mHeader.setVisiableHeight(height);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list must hold more than the header and footer, and its last item must be visible;
        // e.g. 12 items with first item 5 and 7 visible is at the end.
        boolean atEnd = totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        // The flags stop a second load while one runs, and any load during a refresh.
        if (atEnd && mEnablePullLoad && !mPullLoading && !mPullRefreshing && mListener != null) {
            mPullLoading = true;
            mFooterText.setVisibility(VISIBLE);
            mListener.onLoadMore();
        }
    }
}
