package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import com.zenbefen.android.factory.modmixlist.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A marquee that flips its items upwards, one at a time: the items of the list, each shown as the
 * view that the IMarqueeItem callback makes of it; a tap tells the listener which item shows.
 */
public class MarqueeView extends ViewFlipper {

    private List<?> list = new ArrayList<>();
    private IMarqueeItem marqueeItem;
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(context, R.anim.view_flipper_in_animation);
        setOutAnimation(context, R.anim.view_flipper_out_animation);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // No click is reported while the marquee is empty; the position is the item's
                // index, because fill adds one child per item, in order.
                if (onItemClickListener != null && getChildCount() > 0) {
                    onItemClickListener.onItemClick(getDisplayedChild(), getCurrentView());
                }
            }
        });
    }

    public void setNewsList(List<?> list) {
        // Null becomes an empty list, so fill never has to deal with null.
        this.list = list == null ? new ArrayList<>() : list;
        fill();
    }

    public void setIMarqueeCallback(IMarqueeItem marqueeItem) {
        this.marqueeItem = marqueeItem;
        // Either setter may come first: views appear once both are set, and are rebuilt on each
        // later call.
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Starts flipping when there is more than one item.
     */
    public void start() {
        // One item would only flip to itself. Call this after the items and callback are set;
        // until at least two views exist it does nothing.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    private void fill() {
        removeAllViews();
        // With no callback no views are made, so items set earlier wait for it.
        for (int i = 0; marqueeItem != null && i < list.size(); i++) {
            addView(marqueeItem.getItemView(i, list.get(i)));
        }
    }

    public interface IMarqueeItem {
        View getItemView(int position, Object data);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
