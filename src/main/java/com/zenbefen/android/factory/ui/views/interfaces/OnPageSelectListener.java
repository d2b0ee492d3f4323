package com.zenbefen.android.factory.ui.views.interfaces;

/**
 * Told the position of the page that a tab pager (or a tap on its column bar) selected.
 */
public interface OnPageSelectListener {
    /**
     * Called the same way whether the page was swiped to or tapped.
     */
    void onPageSelect(int position);
}
