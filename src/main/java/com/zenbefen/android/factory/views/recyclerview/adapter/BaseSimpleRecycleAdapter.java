package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the plain lists: it holds the rows' items (of any type) and the selected position;
 * subclasses make and bind the rows in the three-argument methods, where isScrolling tells
 * whether the list is moving while the row is bound.
 */
public abstract class BaseSimpleRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List items = new ArrayList();
    protected int selected = -1;
    private RecyclerView recyclerView;

    public BaseSimpleRecycleAdapter(Context context) {
        this.mContext = context;
    }

    @SuppressWarnings("unchecked")
    public void appendData(ArrayList list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        selected = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract VH getViewHolder(View view);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType, true);
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position, recyclerView != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }

    public abstract void onBindViewHolder(VH holder, int position, boolean isScrolling);
}
