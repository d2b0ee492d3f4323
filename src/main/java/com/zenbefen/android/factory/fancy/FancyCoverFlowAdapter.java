package com.zenbefen.android.factory.fancy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * The adapter of a FancyCoverFlow: each item's view comes from getCoverFlowItem, which gets the
 * view to reuse (or null).
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is handed on as the reusable view.
        return getCoverFlowItem(position, convertView, parent);
    }

    /**
     * reusableView is an earlier item view to fill again, or null when a new one must be made.
     */
    public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}
