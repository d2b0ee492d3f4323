/*
 * Stacks a column bar over a MyViewPager in a vertical layout and ties the two together. init asks
 * CompUtil for a bar built from the module data. When it gets one, the bar sits in a
 * RelativeLayout at the bar's own height and the pager takes the rest. Callers then set the column
 * list with setTagBeans and the pages with setViewPagerAdapter, which hooks up the pager's page
 * events either through the bar or straight to this view.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.comp.CompUtil;

import java.util.List;
import java.util.Map;

/**
 * A module page's column pager on the tab-layout bars: the bar that CompUtil makes from the
 * module data (in a container that also holds its sort icon) above a MyViewPager. The bar shows
 * the columns (setTagBeans) and follows the pages; the pager's page events reach onPageSelected.
 */
public class TabPagerViewOfTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    protected Context mContext;
    protected CompColumnBarBaseOfTabLayout mCompColumnBarBase;
    protected MyViewPager mViewPager;
    protected PagerAdapter mPagerAdapter;

    public TabPagerViewOfTabLayout(Context context, Map<String, String> api_data, BaseActionBar actionBar) {
        super(context);
        init(context, api_data, actionBar);
    }

    public TabPagerViewOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated from XML there is no module data or action bar, so both reach init as null.
        init(context, null, null);
    }

    public TabPagerViewOfTabLayout(Context context, Map<String, String> api_data) {
        super(context);
        init(context, api_data, null);
    }

    private void init(Context context, Map<String, String> api_data, BaseActionBar actionBar) {
        mContext = context;
        setOrientation(VERTICAL);
        mCompColumnBarBase = CompUtil.getColumnBarOfTabLayout(context, api_data);
        // A null bar from CompUtil leaves only the pager, which then fills the whole view; every
        // later bar call checks for null.
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.setModuleData(api_data);
            mCompColumnBarBase.setActionBar(actionBar);
            RelativeLayout container = new RelativeLayout(context);
            // The container wraps the bar so that initColumnSortLayout can lay the sort icon over
            // it in the same RelativeLayout.
            container.addView(mCompColumnBarBase, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mCompColumnBarBase.initColumnSortLayout(container);
            addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, mCompColumnBarBase.getColumnBarHeight()));
        }
        mViewPager = new MyViewPager(context);
        mViewPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager all the height left under the bar.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setCurrentIndex(int index) {
        mViewPager.setCurrentItem(index);
    }

    public void setTagBeans(List<TagBean> tagBeans) {
        if (mCompColumnBarBase != null) {
            mCompColumnBarBase.setTagBeanList(tagBeans);
        }
    }

    /**
     * Pages the adapter; the bar follows the pager and hands its events on to this view.
     */
    public void setViewPagerAdapter(PagerAdapter adapter) {
        mPagerAdapter = adapter;
        mViewPager.setAdapter(adapter);
        if (mCompColumnBarBase != null) {
            // With a bar, the bar takes the pager and this view and passes page events on; without
            // one, this view registers on the pager directly.
            mCompColumnBarBase.setCompBar(mViewPager, this);
        } else {
            mViewPager.addOnPageChangeListener(this);
        }
    }

    /**
     * The bar's titles again when the columns changed.
     */
    public void updateViewPagerAdapter(boolean refChildTag) {
        if (refChildTag && mCompColumnBarBase != null) {
            mCompColumnBarBase.updateViewPager(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
