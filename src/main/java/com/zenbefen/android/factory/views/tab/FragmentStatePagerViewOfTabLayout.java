/*
 * Tab-layout pager holding parallel lists of fragments and TagBean columns, reacting when a page
 * is selected. A selection reports the column view once per position change and opens a separate
 * activity for the recommend column. A column whose link points outside the pager has its link
 * opened, and a second later the pager moves back to the last page that stayed in view.
 * setViewPagerAdapter feeds both lists to a SimpleFragmentPagerAdapter, creating it once and
 * updating it afterwards.
 */
package com.zenbefen.android.factory.views.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.util.ReflectUtil;

import java.util.List;
import java.util.Map;

public class FragmentStatePagerViewOfTabLayout extends TabPagerViewOfTabLayout {
    private List<Fragment> views;
    protected List<TagBean> tagBeanList;
    /**
     * Last position whose page was kept in view; the delayed snap-backs return here.
     */
    private int lastPosition = 0;
    //记录当前位置，用于判断位置变化时再统计
    private int lastPositionForReport = -1;
    protected Handler handler;
    /**
     * Copied into the adapter only when the adapter is created.
     */
    private boolean openColumnSort;

    public FragmentStatePagerViewOfTabLayout(Context context, int style, Map<String, String> api_data, BaseActionBar bar) {
        super(context, api_data, bar);
        handler = Util.getHandler(mContext);
    }

    public FragmentStatePagerViewOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = Util.getHandler(context);
    }

    public FragmentStatePagerViewOfTabLayout(Context context, Map<String, String> api_data) {
        super(context, api_data);
        handler = Util.getHandler(mContext);
    }

    public void openColumnSort(boolean openColumnSort) {
        this.openColumnSort = openColumnSort;
    }

    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Nothing is handled until both lists are filled; they are indexed by the same position.
        if (views.size() == 0) return;
        if (tagBeanList.size() == 0) return;
        Fragment fragment = views.get(position);
        final TagBean beans = tagBeanList.get(position);

        //从 linkUrl 的参数中解析 column_id
        String columnId = "";
        try {
            // Pulls column_id out of the query string; example: "p?a=1&column_id=42" splits to
            // "a=1&column_id=42", then into pairs, and yields "42".
            if (!Util.isEmpty(beans.getLinkUrl()) && beans.getLinkUrl().contains("column_id") && beans.getLinkUrl().contains("?")) {
                String[] temp = beans.getLinkUrl().split("\\?");
                if (temp != null && temp.length > 1) {
                    if (temp[1].contains("column_id")) {
                        temp = temp[1].split("&");
                        for (int i = 0; i < temp.length; i++) {
                            if (temp[i].contains("column_id")) {
                                String[] paramsAndValue = temp[i].split("=");
                                if (paramsAndValue != null && paramsAndValue.length > 1) {
                                    columnId = paramsAndValue[1];
                                    break;
                                }
                            }
                        }
                    }
                }

            }

            //避免翻页时重复统计
            if(lastPositionForReport != position){
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getColumnParams(mContext, beans.getId(), beans.getName(), beans.getTitle()));
                lastPositionForReport = position;
            }

            ThirdStatisticsUtil.onColumnTabAction(mContext, beans.getName(), "", "", "按钮", "上导航点击");


            //判断是否是荐读栏目，实现单独跳转
            boolean isRecommentId = !Util.isEmpty(Variable.MAGENT_RECOMMENT_ID) && !Util.isEmpty(tagBeanList.get(position).getId());
            // The tab counts as the recommend column when its own id, or the column_id in its
            // link, equals a non-empty Variable.MAGENT_RECOMMENT_ID.
            boolean isRecomment = position < tagBeanList.size() && TextUtils.equals(Variable.MAGENT_RECOMMENT_ID, tagBeanList.get(position).getId()) && isRecommentId;

            boolean isColumnRecommentId = !Util.isEmpty(Variable.MAGENT_RECOMMENT_ID) && !Util.isEmpty(columnId);
            boolean isColumnRecomment = TextUtils.equals(Variable.MAGENT_RECOMMENT_ID, columnId) && isColumnRecommentId;

            if (isRecomment || isColumnRecomment) {
                Class actClass;
                // The activity class is looked up by name; if it is not found, nothing happens and
                // the tab stays selected.
                actClass = ReflectUtil.getClass(Go2Util.getActivityName("MAgent"));
                if (null == actClass) return;
                Intent intent = new Intent(mContext, actClass);
                Bundle b = new Bundle();
                b.putString("title", tagBeanList.get(position).getName());
                intent.putExtra("extra", b);
                mContext.startActivity(intent);
                // The pager goes back to the previous page after a second, and lastPosition is not
                // updated, so the recommend tab never becomes the remembered page.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentIndex(lastPosition);
                    }
                }, 1000);
                return;
            }
        } catch (Exception e) {
            // Any failure above is printed, and handling falls through to the link checks below.
            e.printStackTrace();
        }


        if (TextUtils.isEmpty(beans.getLinkUrl()) || beans.getLinkUrl().startsWith("mxuinner://")) {
            //通知当前页面可见，用于统计
            if (fragment != null) {
                if (fragment.getUserVisibleHint()) {
                    fragment.setUserVisibleHint(true);
                }
            }
        } else {
            String currentUrl = beans.getLinkUrl();
            // A link with no query string, or an empty one, always opens outside the pager.
            if (!currentUrl.contains("?") || currentUrl.endsWith("?")) {
                goToLink(beans.getLinkUrl());
                return;
            } else {
                Bundle linkBundle = getLinkBundle(currentUrl);
                String params = linkBundle.getString("mxu_params");
                // Only a query containing mxuinner=1 keeps the page inline; example:
                // "h/p?mxuinner=1&a=2" stays, "h/p?a=2" opens through goToLink.
                if (Util.isEmpty(params) || !params.contains("mxuinner=1")) {
                    goToLink(beans.getLinkUrl());
                    return;
                }
                if (fragment != null) {
                    if (fragment.getUserVisibleHint()) {
                        fragment.setUserVisibleHint(true);
                    }
                }

            }
        }

        // Reached only when the page stays, so this is the position the snap-backs return to.
        lastPosition = position;
    }


    private void goToLink(String link) {

        Go2Util.goTo(mContext, "", link, "", null);
        // Same one-second snap-back as the recommend case, so the tab that opened the link does
        // not stay selected.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setCurrentIndex(lastPosition);
            }
        }, 1000);

    }

    /**
     * Example: "h/p?a=1" gives mxu_params "a=1" and sign "h/p"; a url without "?" gives sign ""
     * and no mxu_params; HIDE_ACTIONBAR is always "1".
     */
    public Bundle getLinkBundle(String url) {
        Bundle b = new Bundle();
        String sign = "";
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            String[] urlArr = url.split("\\?");
            if (urlArr.length > 1 && !TextUtils.isEmpty(urlArr[1])) {
                b.putString("mxu_params", urlArr[1]);
            }
            sign = urlArr.length > 0 ? urlArr[0] : "";
        }
        b.putString("HIDE_ACTIONBAR", "1");
        b.putString("sign", sign);
        return b;
    }

    public void enableTabBar(boolean isShowColumn) {
        mCompColumnBarBase.setVisibility(isShowColumn ? VISIBLE : GONE);
    }

    public void setCanScroll(boolean canScroll) {
        mViewPager.setCanScroll(canScroll);
    }


    public void setViews(List<Fragment> views) {
        // Replaces only the list used by onPageSelected; an adapter already created keeps its own
        // reference.
        this.views = views;
    }

    public MyViewPager getViewPager() {
        return mViewPager;
    }

    public CompColumnBarBaseOfTabLayout getCompColumnBarBase() {
        return mCompColumnBarBase;
    }

    public void setViewPagerAdapter(List<Fragment> fragmentList, List<TagBean> TagBeans, boolean refChildTag, FragmentManager fm) {
        setViewPagerAdapter(fragmentList, TagBeans, refChildTag, false, fm);
    }

    public void setViewPagerAdapter(List<Fragment> fragmentList, List<TagBean> TagBeans, boolean refChildTag, boolean isChangeTag, FragmentManager fm) {
        this.views = fragmentList;
        this.tagBeanList = TagBeans;
        setTagBeans(TagBeans);
        // The first call builds the adapter and hands it the openColumnSort flag. Later calls
        // refresh the base first, then give the adapter the new lists and whether the column set
        // changed, which governs its destroyItem.
        if (mPagerAdapter == null) {
            mPagerAdapter = new SimpleFragmentPagerAdapter(fm, views, TagBeans);
            ((SimpleFragmentPagerAdapter) mPagerAdapter).openColumnSort(openColumnSort);
            setViewPagerAdapter(mPagerAdapter);
        } else {
            updateViewPagerAdapter(refChildTag);
            ((SimpleFragmentPagerAdapter) mPagerAdapter).updateViews(isChangeTag, views, TagBeans);
        }
    }


}
