/*
 * Plays the same role as FragmentPagerView but is backed by a FragmentStatePagerAdapter, which
 * keeps only the saved state of pages out of view rather than the fragments. setViews stores the
 * fragment list, creating the adapter once and refreshing it on later calls; the adapter reads the
 * stored list on every lookup. Selected positions go to an optional listener after the base
 * handling.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;

import java.util.List;
import java.util.Map;

public class FragmentStatePagerView extends TabPagerView {
    private OnPageSelectListener pageSelectListener;
    private List<Fragment> views;

    public FragmentStatePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentStatePagerView(Context context, int style, Map<String, String> api_data, HogeActionBar bar) {
        super(context, style, api_data, bar);
    }

    public void setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (this.pageSelectListener != null) {
            this.pageSelectListener.onPageSelect(position);
        }
    }

    public void enableTabBar(boolean isShowColumn) {
        this.isShowColumn = isShowColumn;
        setTabVisibility();
    }

    public void setViews(List<Fragment> views, FragmentManager fm) {
        this.views = views;
        // The fm argument matters only on this first call.
        if (this.viewPager.getAdapter() == null) {
            this.viewPager.setAdapter(new ViewStatePagerAdapter(fm));
        } else {
            this.viewPager.getAdapter().notifyDataSetChanged();
        }

    }

    private class ViewStatePagerAdapter extends FragmentStatePagerAdapter {
        public ViewStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            return FragmentStatePagerView.this.views.get(position);
        }

        public int getCount() {
            // With no list set yet, the pager shows no pages.
            return FragmentStatePagerView.this.views == null ? 0 : FragmentStatePagerView.this.views.size();
        }

        public int getItemPosition(Object object) {
            // POSITION_NONE, so every page is rebuilt on notifyDataSetChanged and a replaced
            // fragment list actually shows.
            return POSITION_NONE;
        }
    }
}
