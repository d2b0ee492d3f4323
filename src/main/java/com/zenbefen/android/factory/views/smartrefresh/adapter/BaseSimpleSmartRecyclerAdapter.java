package com.zenbefen.android.factory.views.smartrefresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the lists that a SmartRecyclerViewLayout shows: it holds the rows' items (its
 * count is theirs; the layout adds its header and load-more rows around them). Subclasses make
 * and bind the rows in the three-argument methods, where isItem is true for a row of items.
 */
public abstract class BaseSimpleSmartRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    /**
     * The rows' items, in display order. getItemCount counts only these.
     */
    protected List<T> items = new ArrayList<>();

    public BaseSimpleSmartRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void appendData(ArrayList<? extends T> list) {
        // A null or empty list changes nothing and sends no notification.
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        // Only the new range is announced. With 10 items and 5 added, 5 are inserted at position
        // 10.
        notifyItemRangeInserted(start, list.size());
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public int getItemCount() {
        // Only the items are counted; the layout adds its header and load-more rows itself.
        return getAdapterItemCount();
    }

    /**
     * The holder of a row that the layout fills itself (its header and load-more rows).
     */
    @SuppressWarnings("unchecked")
    public VH getViewHolder(View view) {
        // The cast is unchecked. VH must be RVBaseViewHolder or a type it extends, or the error
        // shows only where the holder is used as a VH.
        return (VH) new RVBaseViewHolder(view);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Plain RecyclerView calls always count as rows of items.
        return onCreateViewHolder(parent, viewType, true);
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, true);
    }

    /**
     * Does nothing unless overridden.
     */
    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }
}
