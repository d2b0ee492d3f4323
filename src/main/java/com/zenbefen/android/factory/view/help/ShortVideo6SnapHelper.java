/*
 * Adds two reports to one listener on top of pager snapping: the fling path reports the target
 * page before it scrolls, and a scroll listener added when the helper attaches reports the settled
 * page and its view once scrolling goes idle.
 */
package com.zenbefen.android.factory.view.help;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a list one full page at a time and tells its listener where a fling goes (getPosition)
 * and which page it settled on (next, with the page's view).
 */
public class ShortVideo6SnapHelper extends PagerSnapHelper {

    private onPageChangedListener listener;

    public interface onPageChangedListener {
        void getPosition(int position);

        void next(View view, int position);
    }

    public void setOnPageChangedListener(onPageChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                    // Only the idle state counts, so drags and settling report nothing;
                    // findSnapView can still give null, for example on an empty list, and then
                    // nothing is reported.
                    View page = newState == RecyclerView.SCROLL_STATE_IDLE ? findSnapView(view.getLayoutManager()) : null;
                    if (page != null && listener != null) {
                        listener.next(page, view.getLayoutManager().getPosition(page));
                    }
                }
            });
        }
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Snapping calls this only for a fling, so a drag that is let go slowly brings a next
        // report but no getPosition.
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (position != RecyclerView.NO_POSITION && listener != null) {
            listener.getPosition(position);
        }
        return position;
    }
}
