package com.zenbefen.android.factory.views.smartrefresh.listener;

/**
 * The list whose load is asked for: the loader tells it what to show, which ends the load.
 */
public interface SmartRecyclerListener {
    /**
     * With checkEmpty, a list without items shows the empty view instead of the list.
     */
    void showData(boolean checkEmpty);

    void showEmpty();
}
