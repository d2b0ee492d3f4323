/*
 * Pager view, marked deprecated, that shows a caller-supplied list of fragments under the
 * inherited tab bar. setViews installs a FragmentPagerAdapter on the first call and afterwards
 * only asks it to refresh. The adapter reads the views field on every lookup, so the newest list
 * is used. Page selection runs the base handling first, then forwards the position to an optional
 * listener.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;

import java.util.List;
import java.util.Map;

@Deprecated
public class FragmentPagerView extends TabPagerView {
    private OnPageSelectListener pageSelectListener;
    private List<Fragment> views;

    public FragmentPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentPagerView(Context context, int style, Map<String, String> api_data, HogeActionBar bar) {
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
        // Writes the inherited flag and lets the base class apply it.
        this.isShowColumn = isShowColumn;
        setTabVisibility();
    }

    public void setViews(List<Fragment> views, FragmentManager fm) {
        this.views = views;
        // The FragmentManager is used only when the adapter is first created; later calls ignore
        // fm.
        if (this.viewPager.getAdapter() == null) {
            this.viewPager.setAdapter(new ViewPagerAdapter(fm));
        } else {
            this.viewPager.getAdapter().notifyDataSetChanged();
        }

    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            // Hands back the caller's fragment itself, so the list must hold one fragment per
            // page.
            return FragmentPagerView.this.views.get(position);
        }

        public int getCount() {
            return FragmentPagerView.this.views == null ? 0 : FragmentPagerView.this.views.size();
        }

        public long getItemId(int position) {
            // Each fragment is its own item, so a new list's fragments are not taken for the
            // old ones kept under the same position.
            return System.identityHashCode(FragmentPagerView.this.views.get(position));
        }

        public int getItemPosition(Object object) {
            // POSITION_NONE, so every page is rebuilt on notifyDataSetChanged and a replaced
            // fragment list actually shows.
            return POSITION_NONE;
        }
    }
}
