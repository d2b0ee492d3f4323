package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * Loads a list's data: the first page on a refresh, the next one when the list reaches its end.
 */
public interface SmartRecyclerDataLoadListener {
    /**
     * isRefresh is true for the first page. The load lasts until sender is told what to show.
     */
    void onLoadMore(SmartRecyclerListener sender, boolean isRefresh);
}
