package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

/**
 * The base of the plain lists: the items (of any type) are kept as BaseSimpleSmartRecyclerAdapter
 * keeps them, with the selected position; subclasses make and bind the rows in the three-argument
 * methods, where isScrolling tells whether the list is moving while the row is bound.
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends BaseSimpleSmartRecyclerAdapter<Object, VH> {

    /**
     * -1 means no row is selected. setSelected does not redraw the rows; the caller must notify.
     */
    protected int selected = -1;
    private RecyclerView recyclerView;

    public BaseSimpleRecycleAdapter(Context context) {
        super(context);
    }

    public void setSelected(int position) {
        selected = position;
    }

    @Override
    public abstract VH getViewHolder(View view);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that binding can read the scroll state. Rows bound before the adapter is
        // attached count as not scrolling.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Any state but idle counts as scrolling, including the settling after a fling.
        onBindViewHolder(holder, position, recyclerView != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }

    @Override
    public abstract void onBindViewHolder(VH holder, int position, boolean isScrolling);
}
