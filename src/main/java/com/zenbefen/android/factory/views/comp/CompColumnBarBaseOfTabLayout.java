/*
 * Declares the abstract contract for the tab-layout variant of the column bar: a RelativeLayout
 * that wraps a MagicIndicator with its CommonNavigator and works with a ViewPager. Besides wiring
 * the pager, it covers per-page title, color and background updates, a column sort panel fed by
 * TagBean lists and a FinalDb, and notification hooks. A few members have default bodies, so
 * subclasses only override what they use. CompUtil.getColumnBarOfTabLayout gets concrete
 * subclasses by reflection.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.ContentNotifyBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public abstract class CompColumnBarBaseOfTabLayout extends RelativeLayout {

    public CompColumnBarBaseOfTabLayout(Context context) {
        super(context);
    }
    /**
     * The AttributeSet constructor lets subclasses support inflation from layout XML as well as
     * creation in code.
     */
    public CompColumnBarBaseOfTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the bar to a pager together with a page change listener passed in by the caller.
     */
    public abstract void setCompBar(ViewPager pager, ViewPager.OnPageChangeListener onPageChangeListener);

    public abstract void setPagerSelectedListener(IPagerSelectedListener pagerSelectedListener);

    public abstract void setModuleData(Map<String, String> module_data);

    public abstract void setActionBar(BaseActionBar actionBar);

    public abstract void updateTitleText(String title);

    public abstract void updateTitleText(String title,String url);

    /**
     * Defaults to true; subclasses override it to report their own action bar state.
     */
    public boolean getActionBarVisibility() {
        return true;
    }

    public abstract void refreshSortLogo();

    abstract public void updateViewPager(boolean isSortChange);

    /**
     * Receives the full tag list, the selected subset, the current index and a FinalDb database
     * handle used by the sort panel.
     */
    abstract public void setColumnSortParams(List<TagBean> list, List<TagBean> selectList,
                                             int currentIndex, FinalDb db);
    abstract public void setTabSortListener(TabSortBaseViewNew.ITabSort tabSort);
    abstract public void openColumnSort(boolean openLine, int currentPositon);
    abstract public void closeColumnSort();
    abstract public void setFadeView(boolean visibility, boolean forOpenColumn);
    abstract public void setTagBeanList(List<TagBean> list);
    abstract public MagicIndicator getTabLayout();
    abstract public boolean getTabSortVibility();
    abstract public void initTabSortView();
    abstract public int getPosition();
    abstract public void resetCompBarBgWithPosition(int currentPosition, int type, ArrayList<Integer> textArray);

    abstract public void resetNavTitleColorWithPosition(int i, int offset, ArrayList<Integer> mVisiblePageArray, boolean barTiHuan);

    /**
     * These are the same two initNavigatorData overloads as in CompColumnBarBase, but typed to
     * this class and to its own IColumnNavigatorListener.
     */
    abstract public CompColumnBarBaseOfTabLayout initNavigatorData(Context context, String columnId, IColumnNavigatorListener columnNavigatorListener);

    abstract public CommonNavigator getCommonNavigator();
    abstract public CompColumnBarBaseOfTabLayout initNavigatorData(Context context, String columnId, String params, IColumnNavigatorListener columnNavigatorListener);
    abstract public int getColumnBarHeight();

    /**
     * The notification methods are empty by default, so calling them on a subclass that does not
     * override them has no effect.
     */
    public void hideNotifications(){}
    public void requestNotification(){}
    /**
     * This variant lets a subclass pass a ContentNotifyBean back to the caller through
     * ShowButtonCallback.
     */
    public void requestNotification(ShowButtonCallback showButtonCallback){}

    abstract public void initColumnSortLayout(RelativeLayout rootLayout);
    abstract public void changeCompBarBg(boolean isOpen, String compUIStyleUniqueid, int currentPosition, int normalTextColor);
    abstract public boolean isOutLinkTag();
    /**
     * Receives the position of the selected page.
     */
    public interface IPagerSelectedListener{
        void setOnPagerSelectListener(int position);
    }
    /**
     * This is a separate type from CompColumnBarBase.IColumnNavigatorListener with the same shape,
     * so a listener written for one does not satisfy the other.
     */
    public interface IColumnNavigatorListener{
        void success(NavBean navBean, String refresh_time);

        void error();
    }
    public interface ShowButtonCallback {
        void show(@NonNull ContentNotifyBean contentNotifyBean);
    }
}
