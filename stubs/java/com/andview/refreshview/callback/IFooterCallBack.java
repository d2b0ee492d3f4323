package com.andview.refreshview.callback;

/**
 * Stand-in for XRefreshView's footer callback (the library is not served): what XRefreshView
 * tells a custom footer view when the content is pulled up to load more.
 */
public interface IFooterCallBack {

    /** Pulled up past the footer's height: a release loads more. */
    void onStateReady();

    void onStateRefreshing();

    /** The load is over; the footer is hidden when hideFooter. */
    void onStateFinish(boolean hideFooter);

    /** Shown while loading more is enabled. */
    void show(boolean show);

    int getFooterHeight();
}
