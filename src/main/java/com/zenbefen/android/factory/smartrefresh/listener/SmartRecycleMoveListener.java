package com.zenbefen.android.factory.smartrefresh.listener;

/**
 * Told how far a SmartRecyclerViewLayout's list is pulled down (so that a view floating over a
 * row can move with it).
 */
public interface SmartRecycleMoveListener {
    /**
     * @param offsetY the list's pull-down offset in px; 0 when it is back at rest
     */
    void onMove(int offsetY);
}
