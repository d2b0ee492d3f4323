package com.zenbefen.android.factory.views.listener;

/**
 * Told when the user touches a list of search results (so that the search screen can, e.g., hide
 * the keyboard).
 */
public interface OnSearchContentListener {
    /**
     * Called on each touch-down on a SmartRecyclerViewLayout, before the list itself gets the
     * touch.
     */
    void onContentTouch();
}
