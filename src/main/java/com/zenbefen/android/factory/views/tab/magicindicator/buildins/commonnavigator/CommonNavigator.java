/*
 * Lays a row of tab titles over a pager indicator inside a horizontal scroll view and keeps both
 * in step with a pager. notifyDataSetChanged rebuilds everything from the CommonNavigatorAdapter.
 * onLayout then hands the laid-out titles to the indicator, since their positions exist only after
 * layout. The pager's scroll, select and state events pass from the caller to the titles (enter,
 * leave, selected) and to the indicator. The selected index is kept across rebuilds and layouts.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of title views (equal widths in adjust mode, else wrapped and scrolling) over the
 * indicator. The selected title and the indicator follow the pager's events.
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private final List<SimplePagerTitleView> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        // Fill viewport lets the content stretch to the scroll view's width, which adjust mode
        // needs for its equal-width titles.
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public void setAdjustMode(boolean adjustMode) {
        // Read only when the titles are built, so set it before setAdapter or call
        // notifyDataSetChanged afterwards.
        this.adjustMode = adjustMode;
    }

    /**
     * Builds the titles and the indicator again from the adapter.
     */
    public void notifyDataSetChanged() {
        content.removeAllViews();
        titleContainer.removeAllViews();
        titles.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            SimplePagerTitleView title = adapter.getTitleView(getContext(), i);
            titleContainer.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            titles.add(title);
        }
        indicator = count == 0 ? null : adapter.getIndicator(getContext());
        // The indicator is added before the title row, so the titles are drawn over it.
        if (indicator instanceof View) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        content.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Keeps the old selection if it still exists; e.g. selected 5 with 3 titles becomes 2, and
        // with no titles min gives -1, which max turns into 0.
        selected = Math.max(0, Math.min(selected, count - 1));
        onPageSelected(selected);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            indicator.onPositionDataProvide(titles);
            // Replays the current position with no offset, so the indicator is placed on the
            // selected title after every layout.
            onPageScrolled(selected, 0, 0);
        }
    }

    public SimplePagerTitleView getPagerTitleView(int index) {
        return index >= 0 && index < titles.size() ? titles.get(index) : null;
    }

    public IPagerIndicator getPagerIndicator() {
        return indicator;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position < 0 || position >= titles.size()) {
            return;
        }
        // The title at position leaves and the next one enters by the same offset.
        titles.get(position).onLeave(positionOffset);
        SimplePagerTitleView title = titles.get(position);
        if (position + 1 < titles.size()) {
            titles.get(position + 1).onEnter(positionOffset);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // Scrolling is used only for wrapped titles; e.g. a title at left 300 with width 100, at
        // offset 0.5 in a 400 px wide scroll view, scrolls to 300 + 50 - 150 = 200.
        if (!adjustMode) {
            // keeps the title that is coming in the middle of the row
            scrollView.scrollTo((int) (title.getLeft() + title.getWidth() * positionOffset
                    - (scrollView.getWidth() - title.getWidth()) / 2f), 0);
        }
    }

    public void onPageSelected(int position) {
        // Stored so that a rebuild or a layout restores this position; every title is told it is
        // selected or deselected, not just the old and new ones.
        selected = position;
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) {
                titles.get(i).onSelected();
            } else {
                titles.get(i).onDeselected();
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
