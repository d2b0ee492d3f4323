/*
 * Defines the abstract contract for a column navigation bar: a RelativeLayout bound to a ViewPager
 * and a list of TabData. Most setters are declared to return CompColumnBarBase, so a caller can
 * chain configuration calls. The nested interfaces let a caller supply its own item and cursor
 * views and receive the outcome of loading navigation data. CompUtil.getColumnBar gets concrete
 * subclasses by reflection from a configured class name.
 */
package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.navigator.bean.NavBean;
import com.zenbefen.android.factory.views.tab.TabPagerView;

import java.util.ArrayList;
import java.util.Map;

public abstract class CompColumnBarBase extends RelativeLayout{

	/**
	 * Supplies the view for one bar item, given its index and the TabData it represents.
	 */
	public interface IColumnBarItem{
		View getItemView(int position, TabData tabData);
	}

	/**
	 * Supplies the single view the bar uses as its cursor.
	 */
	public interface IColumnBarCursor{
		View getCursorView();
	}
	
	abstract public CompColumnBarBase setViewPager(ViewPager viewPager);

	abstract public CompColumnBarBase initNavigatorData(Context context, String columnId, IColumnNavigatorListener columnNavigatorListener);
	
	/**
	 * Differs from the other overload only by the extra params string; both report back through
	 * IColumnNavigatorListener.
	 */
	abstract public CompColumnBarBase initNavigatorData(Context context, String columnId, String params, IColumnNavigatorListener columnNavigatorListener);

	/**
	 * Takes the same position and fractional offset pair that ViewPager reports while a page is
	 * being dragged between two positions.
	 */
	abstract public CompColumnBarBase move(int position, float positionOffset);
	
	abstract public CompColumnBarBase updatePosition(int position, boolean needUpdate);
	
	abstract public CompColumnBarBase setPageSelectListener(OnPageSelectListener pageSelectListener);
	
	abstract public CompColumnBarBase showDriver(boolean is);
	
	abstract public CompColumnBarBase setCurrentSelect(boolean isScroll);
	
	abstract public CompColumnBarBase setCurrentIndex(int has_dingyue);
	
	abstract public CompColumnBarBase setApngCurrentIndex(int has_dingyue);
	
	abstract public CompColumnBarBase setExtraWidthPixels(int px);
	
	abstract public CompColumnBarBase hideFadeView(boolean isHide);
	
	abstract public CompColumnBarBase setTagsList(ArrayList<TabData> tagsList);
	
	abstract public CompColumnBarBase setParentLayout(RelativeLayout parentLayout, int indicatorMarginLeft);
	
	abstract public CompColumnBarBase setTagPagerView(TabPagerView tabPagerView);
	
	abstract public CompColumnBarBase setColumnBarItemBg(int drawableId);
	/**
	 * Unlike the setters around it, this returns void, so it cannot sit inside a call chain.
	 */
	abstract public void onPageScrollStateChanged(int state);
	
	/**
	 * Registering an IColumnBarItem, and an IColumnBarCursor through the next setter, lets the
	 * caller provide the item and cursor views.
	 */
	abstract public CompColumnBarBase setIColumnBarItem(IColumnBarItem columnBarItem);
	
	abstract public CompColumnBarBase setIColumnBarCursor(IColumnBarCursor columnBarCursor);
	
	abstract public CompColumnBarBase setColumnAverage(boolean isColumnAverage);
	/**
	 * 给定栏目大小限制
	 * @param maxCount
	 */
	abstract public CompColumnBarBase setMaxCount(int maxCount);
	
	abstract public CompColumnBarBase setColumnItemZoom(boolean isZoom);
	
	abstract public CompColumnBarBase setModule_data(Map<String, String> module_data);
	
	abstract public CompColumnBarBase setActionBar(HogeActionBar actionBar);
	
	abstract public CompColumnBarBase isMainTab(boolean isMainTab);
	
	abstract public ArrayList<TabData> getTagsList();
	
	abstract public int getTagSize();
	
	abstract public boolean isOutLinkTag();
	
	abstract public int getPosition();
	
	abstract public void showColunmBar();

	/**
	 * Callback for loading navigation data. success carries the NavBean and a refresh_time string,
	 * while error carries no detail.
	 */
	public interface IColumnNavigatorListener{
		public void success(NavBean navBean, String refresh_time);

		public void error();
	}

	/**
	 * Only a Context constructor is offered here, so every subclass must chain to it.
	 */
	public CompColumnBarBase(Context context) {
		super(context);
	}

}
