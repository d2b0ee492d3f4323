package com.zenbefen.android.factory.views.xlistview;

/**
 * Told by a header of the XListView what it shows: its hint text and its visible height (px).
 */
public interface IXListViewMoveListener {

    void setRefreshText(String text);

    /**
     * Receives the height; nothing is returned to the header.
     */
    void getHeaderHeight(int height);
}
