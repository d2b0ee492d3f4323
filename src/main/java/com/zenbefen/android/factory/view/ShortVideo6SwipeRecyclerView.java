package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The short-video detail's list: a vertical RecyclerView of full pages, hidden until showData.
 * It has no pull to refresh of its own (setEnabled(false) is what its screen asks).
 */
public class ShortVideo6SwipeRecyclerView extends FrameLayout {

    private final RecyclerView recyclerView;

    public ShortVideo6SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Starts invisible so an empty or half-filled list never shows; showData is the only call
        // here that makes it visible.
        recyclerView.setVisibility(INVISIBLE);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Shows the list once its data is in. */
    public void showData() {
        recyclerView.setVisibility(VISIBLE);
    }
}
