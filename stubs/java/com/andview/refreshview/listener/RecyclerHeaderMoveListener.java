package com.andview.refreshview.listener;

/**
 * Stand-in for XRefreshView's header move listener (the library is not served): a header hands
 * its moves and the refresh's end on to it.
 */
public interface RecyclerHeaderMoveListener {

    void onStateFinish();

    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);
}
