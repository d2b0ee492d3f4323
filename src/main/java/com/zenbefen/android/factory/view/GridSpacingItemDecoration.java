/*
 * A RecyclerView item decoration for GridLayoutManager grids. It gives outer edges their own
 * padding (zero unless setPadding is called) and inner edges half the spacing each. Rows and
 * columns are worked out from the adapter position and the span count.
 */
package com.zenbefen.android.factory.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
	private int spacing;
	private int padding_left;
	private int padding_top;
	private int padding_right;
	private int padding_bottom;

	public GridSpacingItemDecoration(int spacing) {
		this.spacing = spacing;
	}

	public void setPadding(int left, int top, int right, int bottom) {
		this.padding_left = left;
		this.padding_top = top;
		this.padding_right = right;
		this.padding_bottom = bottom;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int spanCount = getSpanCount(parent);
		int itemCount = parent.getAdapter().getItemCount();
		int position = parent.getChildAdapterPosition(view);
		// A value of 1 marks the first column and 0 marks the last. With 3 spans, position 0 gives
		// 1 and position 2 gives 0. With 1 span it is always 0, so the left edge gets spacing/2.
		int column = (position + 1) % spanCount;

		if (column == 1) {
			outRect.left = padding_left;
		} else {
			outRect.left = spacing / 2;
		}

		if (column == 0) {
			outRect.right = padding_right;
		} else {
			outRect.right = spacing / 2;
		}

		//第一行
		if (position < spanCount) {
			// Only the first row gets a top offset. Other rows leave top as passed in, so the gap
			// between rows comes only from each bottom of spacing/2.
			outRect.top = padding_top;
		}

		// The last row starts at itemCount minus the remainder (a whole row when there is none).
		// With 7 items and 3 spans, positions 6 and up count as the last row; with 6, 3 and up.
		if (position >= itemCount - (itemCount % spanCount == 0 ? spanCount : itemCount % spanCount)) {   //最后一行
			outRect.bottom = padding_bottom;
		} else {
			outRect.bottom = spacing / 2;
		}
	}

	/**
	 * Returns -1 when the layout manager is not a GridLayoutManager.
	 */
	private int getSpanCount(RecyclerView parent) {
		int spanCount = -1;

		// 列数
		RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

		if (layoutManager instanceof GridLayoutManager) {
			GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			spanCount = gridLayoutManager.getSpanCount();
		}

		return spanCount;
	}
}
