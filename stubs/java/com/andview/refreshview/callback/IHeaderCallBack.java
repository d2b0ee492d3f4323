package com.andview.refreshview.callback;

import com.andview.refreshview.listener.RecyclerHeaderMoveListener;

/**
 * Stand-in for XRefreshView's header callback (the library is not served): what XRefreshView
 * tells a custom header view as the pull goes on.
 */
public interface IHeaderCallBack {

    /** Pulled less than the header's height: a release springs back. */
    void onStateNormal();

    /** Pulled past the header's height: a release refreshes. */
    void onStateReady();

    void onStateRefreshing();

    /** The refresh is over; the header is hidden when hideHeader. */
    void onStateFinish(boolean hideHeader);

    /** The header moved: pulled distance over header height, pulled distance and this step (px). */
    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    /** The time (ms) of the last refresh. */
    void setRefreshTime(long lastRefreshTime);

    void hide();

    void show();

    int getHeaderHeight();

    /** A listener that the header tells of its moves and of the refresh's end. */
    void setHeaderMoveListener(RecyclerHeaderMoveListener listener);
}
