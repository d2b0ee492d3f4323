/*
 * State-keeping pager adapter over caller-owned lists of fragments and TagBean columns, indexed by
 * the same position, with each page title taken from its column's name. updateViews swaps both
 * lists and records whether the column set changed before refreshing. destroyItem lets fragments
 * be torn down only when that flag and the column-sort option are both on. When nested column bars
 * are configured, pages of listed fragment classes are rebuilt through a static factory.
 */
package com.zenbefen.android.factory.views.tab;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ReflectUtil;

import java.util.Arrays;
import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<String> NEW_INSTANCE_FRAGMENTS = Arrays.asList(new String[]{"com.zenbefen.android.factory.ModListContainerStyle1Fragment"});
    private final String NEW_INSTANCE_METHOD = "newInstance";
    protected List<Fragment> fragments;
    protected List<TagBean> tagBeanList;
    private boolean openColumnSort;

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> views, List<TagBean> tagBeanList) {
        super(fm);
        this.fragments = views;
        this.tagBeanList = tagBeanList;
    }

    public void openColumnSort(boolean openColumnSort) {
        this.openColumnSort = openColumnSort;
    }


    @Override
    public Fragment getItem(int position) {

        // Read from configuration on every call, defaulting to off.
        boolean hasCompColumnBarNested = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/hasCompColumnBarNested", "0"), false);

        /*
         栏目嵌套时，对指定的 fragment 类通过 newInstance 重新创建实例
         */
        if (hasCompColumnBarNested) {
            Fragment fragment = fragments.get(position);
            String fragmentName = fragment.getClass().getName();

            if (NEW_INSTANCE_FRAGMENTS.contains(fragmentName)) {
                // Builds a fresh instance through the class's static newInstance(Bundle) with the
                // old fragment's arguments; since the new one has the same class, each later call
                // for this position rebuilds again.
                Fragment childFragment = (Fragment) ReflectUtil.invokeByStaticMethod(fragmentName, NEW_INSTANCE_METHOD, new Class[]{Bundle.class}, new Object[]{fragment.getArguments()});

                // A failed reflective call keeps the existing fragment.
                if (childFragment == null) return fragments.get(position);
                // Writes into the caller's list, so the owner of that list also sees the new
                // fragment.
                fragments.set(position, childFragment);
                return childFragment;
            }
            return fragments.get(position);
        }

        return fragments.get(position);

    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        //此句很重要，刷新碎片的关键
        return POSITION_NONE;
    }

    public CharSequence getPageTitle(int position) {
        return tagBeanList.get(position).getName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //仅在开启栏目排序且栏目发生变化时销毁视图
        if (openColumnSort && isChangeTag) {
            super.destroyItem(container, position, object);
        }

    }


    public void updateViews(List<Fragment> fragments, List<TagBean> tagBeanList) {
        updateViews(false, fragments, tagBeanList);
    }

    public void updateViews(boolean isChangeTag, List<Fragment> fragments, List<TagBean> tagBeanList) {
        // Set before notifyDataSetChanged, so the destroyItem calls it triggers see the new value;
        // it stays until the next update.
        this.isChangeTag = isChangeTag;
        this.fragments = fragments;
        this.tagBeanList = tagBeanList;
        try {
            // Exceptions from the refresh are swallowed.
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    private boolean isChangeTag = false;

}
