package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.comp.CompUtil;

import java.util.Map;

/**
 * A module page's column pager: the column bar that CompUtil makes from the module data (its
 * height the module's column height) above a ViewPager, the bar following the pager's pages and
 * its taps selecting them. With the style StyleInActionBar the bar stands in the action bar. The
 * page gives the bar its column titles (getColumnBar().setTagsList); subclasses give the pages.
 */
public class TabPagerView extends LinearLayout implements ViewPager.OnPageChangeListener {

    protected Context mContext;
    protected ViewPager viewPager;
    protected CompColumnBarBase compColumnBar;
    protected boolean isShowColumn = true;
    protected ColumnStyleEnum columnStyle;

    public TabPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from XML, so style 0 and no module data or action bar are used.
        init(context, 0, null, null);
    }

    public TabPagerView(Context context, int style, Map<String, String> api_data, HogeActionBar bar) {
        super(context);
        init(context, style, api_data, bar);
    }

    private void init(Context context, int style, Map<String, String> api_data, HogeActionBar bar) {
        mContext = context;
        setOrientation(VERTICAL);
        columnStyle = ColumnStyleEnum.parseEnum(style);
        viewPager = new ViewPager(context);
        // A ViewPager needs an id for fragment adapters and to save its state.
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(this);
        compColumnBar = CompUtil.getColumnBar(context, api_data);
        // With no bar the page has only the pager. Every bar callback below checks for null.
        if (compColumnBar != null) {
            compColumnBar.setModule_data(api_data).setActionBar(bar).setTagPagerView(this).setViewPager(viewPager);
            // The bar goes into the action bar only when one is given; otherwise it sits above the
            // pager.
            if (columnStyle == ColumnStyleEnum.StyleInActionBar && bar != null) {
                compColumnBar.setParentLayout(bar, 0);
            } else {
                addView(compColumnBar, new LayoutParams(LayoutParams.MATCH_PARENT, Util.toDip(ModuleData.getColumnHeight(api_data))));
            }
        }
        // A height of 0 with a weight of 1 makes the pager fill what the bar leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public CompColumnBarBase getColumnBar() {
        return compColumnBar;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Shows the column bar when isShowColumn is set.
     */
    protected void setTabVisibility() {
        // Nothing here calls this; a change to isShowColumn shows only once it is called.
        if (compColumnBar != null) {
            compColumnBar.setVisibility(isShowColumn ? VISIBLE : GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (compColumnBar != null) {
            // The fraction lets the bar follow the swipe between pages, not just jump once a page
            // is selected.
            compColumnBar.move(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (compColumnBar != null) {
            compColumnBar.updatePosition(position, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (compColumnBar != null) {
            compColumnBar.onPageScrollStateChanged(state);
        }
    }
}
