/*
 * Builds the bar from the module data, then rebuilds its titles through refresh whenever the data
 * or the columns change. The CommonNavigator's adapter reads tagBeanList and the look fields that
 * setModuleData fills on each rebuild. setCompBar ties the bar to a ViewPager and keeps the
 * selected position, which the sort icon, isOutLinkTag and the title colour reset read. The sort
 * panel and its dialog are built on the first openColumnSort and then reused. setColumnSortParams
 * should come before the panel opens, or it falls back to the bar's own columns.
 */
package com.zenbefen.android.factory.comp;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.BaseActionBar;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.comp.CompColumnBarBaseOfTabLayout;
import com.zenbefen.android.factory.views.tab.TabSortBaseViewNew;
import com.zenbefen.android.factory.views.tab.magicindicator.MagicIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.zenbefen.android.util.ConvertUtils;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The plain tab-layout column bar (CompUtil's for a page without module data, and the base of the
 * tab-layout styles): a MagicIndicator whose CommonNavigator shows a title view a column
 * (getPagerTitleView) over the indicator (getPagerIndicator), equal widths when few
 * (checkAvrage), else scrolling between fades. A title tap selects its page. With
 * attrs/CompColumnBar/openColumnSort 1 a sort icon beside the bar opens the column sort panel.
 */
public class CompColumnBarBaseViewOfTabLayout extends CompColumnBarBaseOfTabLayout {

    protected Context mContext;
    protected ImageView mFadeLeftView, mFadeRightView, mTabSortView;
    /**
     * Filled by setModuleData from the module data, or from its defaults when the data is null.
     */
    protected boolean isAutoLayout, selectedItemIsBold, is_match_width, columnAverage;
    protected float columnFontSize, selectedColumnFontSize;
    protected int cursorLineHeight, cursorBackground, columnBackgroundColor, cursorLineColor, columnLineWidth,
            columnLineCorner, columnBottomLineDistance, openColumnSort, columnFontColor, columnFontSelectedColor;
    protected Map<String, String> module_data;
    /**
     * The caller's list itself after setTagBeanList, not a copy, so later changes to it show only
     * after a refresh.
     */
    protected List<TagBean> tagBeanList = new ArrayList<>();
    protected ViewPager pager;
    protected BaseActionBar actionBar;
    protected MagicIndicator magicIndicator;
    protected CommonNavigator commonNavigator;
    private IPagerSelectedListener pagerSelectedListener;
    private TabSortBaseViewNew tabSortView;
    private TabSortBaseViewNew.ITabSort tabSort;
    private Dialog sortDialog;
    private List<TagBean> sortList, sortSelectList;
    private FinalDb sortDb;
    /**
     * The selected page: set by the pager's selection, by setCompBar and by setColumnSortParams.
     */
    private int position;

    public CompColumnBarBaseViewOfTabLayout(Context context) {
        super(context);
        mContext = context;
        magicIndicator = new MagicIndicator(context);
        // The fade images are added after this, so they are drawn over the titles at both ends.
        addView(magicIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        commonNavigator = new CommonNavigator(context);
        magicIndicator.setNavigator(commonNavigator);
        initFadeView();
        // Fills the look fields with their defaults before the adapter that reads them is set.
        setModuleData(null);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tagBeanList.size();
            }

            @Override
            public SimplePagerTitleView getTitleView(Context context, final int index) {
                // A new title view on each call, from the overridable getPagerTitleView, so a
                // subclass can change the titles' look while keeping the text, size, colours and
                // tap handling set here.
                SimplePagerTitleView title = getPagerTitleView();
                title.setText(tagBeanList.get(index).getName());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, columnFontSize);
                title.setNormalColor(columnFontColor);
                title.setSelectedColor(columnFontSelectedColor);
                title.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pager != null) {
                            // index is this title's own column, so a tap on the third title sets
                            // page 2.
                            pager.setCurrentItem(index);
                        }
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Also overridable, so a subclass can draw a different cursor.
                return getPagerIndicator();
            }
        });
    }

    /**
     * Makes a plain bar; it takes its look only once setModuleData is called.
     */
    public static CompColumnBarBaseViewOfTabLayout getInstance(Context context) {
        return new CompColumnBarBaseViewOfTabLayout(context);
    }

    /**
     * The fade images at both ends (shown while the titles scroll).
     */
    protected void initFadeView() {
        mFadeLeftView = new ImageView(mContext);
        mFadeRightView = new ImageView(mContext);
        // Each fade is 20dp wide and as tall as the bar, pinned to its own edge.
        LayoutParams left = new LayoutParams(Util.toDip(20), LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        LayoutParams right = new LayoutParams(Util.toDip(20), LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(mFadeLeftView, left);
        addView(mFadeRightView, right);
    }

    /**
     * Whether the titles share the width equally: when the columns are set so, or there are at
     * most four.
     */
    protected boolean checkAvrage() {
        // For example, 3 columns give true, and so do 6 with ColumnAverage on; 6 with it off give
        // false and the titles scroll.
        return columnAverage || tagBeanList.size() <= 4;
    }

    protected SimplePagerTitleView getPagerTitleView() {
        return new SimplePagerTitleView(mContext);
    }

    protected IPagerIndicator getPagerIndicator() {
        LinePagerIndicator indicator = new LinePagerIndicator(mContext);
        indicator.setColors(cursorLineColor);
        indicator.setLineHeight(cursorLineHeight);
        // In wrap-content mode the line spans the title's text rather than its whole cell.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        return indicator;
    }

    private void refresh() {
        boolean average = checkAvrage();
        // The mode is set before notifyDataSetChanged so that the rebuild uses it.
        commonNavigator.setAdjustMode(average);
        // Fades show only while the titles scroll; with equal widths nothing is hidden at the
        // edges.
        setFadeView(!average, false);
        commonNavigator.notifyDataSetChanged();
    }

    /**
     * The titles follow the pager, whose events then go on to the listener.
     */
    @Override
    public void setCompBar(ViewPager pager, final ViewPager.OnPageChangeListener onPageChangeListener) {
        this.pager = pager;
        // The bar adds its own listener, so its cursor moves with swipes and the caller's listener
        // still gets each event after the bar has handled it.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Stored before any listener runs, so a listener that calls getPosition reads the
                // new page.
                CompColumnBarBaseViewOfTabLayout.this.position = position;
                magicIndicator.onPageSelected(position);
                if (pagerSelectedListener != null) {
                    pagerSelectedListener.setOnPagerSelectListener(position);
                }
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // A page change listener hears only later changes, so the current page is marked here.
        position = pager.getCurrentItem();
        magicIndicator.onPageSelected(position);
    }

    @Override
    public void setPagerSelectedListener(IPagerSelectedListener pagerSelectedListener) {
        this.pagerSelectedListener = pagerSelectedListener;
    }

    /**
     * Takes the bar's look from the module's attrs/CompColumnBar (defaults without it).
     */
    @Override
    public void setModuleData(Map<String, String> module_data) {
        this.module_data = module_data;
        // The app's colour scheme, with "#3366cc" as the fallback; it is the default for the
        // selected title colour.
        String mainColor = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#3366cc");
        isAutoLayout = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ModuleData.isAutoLayout, "0"));
        selectedItemIsBold = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ModuleData.selectedItemIsBold, "0"));
        is_match_width = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ModuleData.IS_Match_Width, "0"));
        columnAverage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ModuleData.ColumnAverage, "0"));
        columnFontSize = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, ModuleData.ColumnFontSize, "15"));
        // With no value of its own the selected size equals the normal one, e.g. 15 and 15 when
        // neither is set.
        selectedColumnFontSize = ConvertUtils.toFloat(ConfigureUtils.getMultiValue(module_data, ModuleData.selectedColumnFontSize, String.valueOf(columnFontSize)));
        columnFontColor = ConfigureUtils.getMultiColor(module_data, ModuleData.ColumnFontColor, "#333333");
        columnFontSelectedColor = ConfigureUtils.getMultiColor(module_data, ModuleData.columnFontSelectedColor, mainColor);
        // The cursor line always takes the selected title colour.
        cursorLineColor = columnFontSelectedColor;
        // The configured heights and distances are converted with Util.toDip; the line height
        // defaults to 2, the others to 0.
        cursorLineHeight = Util.toDip(ConfigureUtils.getMultiNum(module_data, ModuleData.ColumnUnderLineHeight, 2));
        columnLineWidth = Util.toDip(ConfigureUtils.getMultiNum(module_data, ModuleData.columnUnderLineWidth, 0));
        columnLineCorner = Util.toDip(ConfigureUtils.getMultiNum(module_data, ModuleData.columnUnderLineCorner, 0));
        columnBottomLineDistance = Util.toDip(ConfigureUtils.getMultiNum(module_data, ModuleData.columnBottomLineDistance, 0));
        cursorBackground = ConfigureUtils.getMultiColor(module_data, ModuleData.ColumnCheckedBackgroundColor, "#00000000");
        columnBackgroundColor = ConfigureUtils.getMultiColor(module_data, ModuleData.ColumnBackgroundColor, "#ffffff");
        // Only the value 1 turns column sort on; see initColumnSortLayout and refreshSortLogo.
        openColumnSort = ConfigureUtils.getMultiNum(module_data, ModuleData.OpenColumnSort, 0);
        setBackgroundColor(columnBackgroundColor);
        // A refresh here makes already built titles take the new look.
        if (commonNavigator.getPagerIndicator() != null || !tagBeanList.isEmpty()) {
            refresh();
        }
    }

    @Override
    public void setActionBar(BaseActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void updateTitleText(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void updateTitleText(String title, String url) {
        // The url is not used by this bar.
        updateTitleText(title);
    }

    @Override
    public void refreshSortLogo() {
        if (mTabSortView != null) {
            // Does nothing before initColumnSortLayout has made the icon.
            mTabSortView.setVisibility(openColumnSort == 1 ? VISIBLE : GONE);
        }
    }

    @Override
    public void updateViewPager(boolean isSortChange) {
        // The titles are always rebuilt; isSortChange does not change this.
        refresh();
    }

    /**
     * What the sort panel shows: all the columns, the shown ones, the selected position; the order
     * is kept in the database.
     */
    @Override
    public void setColumnSortParams(List<TagBean> list, List<TagBean> selectList, int currentIndex, FinalDb db) {
        sortList = list;
        sortSelectList = selectList;
        // Replaces the stored position, so the sort icon's tap opens the panel at currentIndex.
        position = currentIndex;
        sortDb = db;
    }

    @Override
    public void setTabSortListener(TabSortBaseViewNew.ITabSort tabSort) {
        this.tabSort = tabSort;
    }

    /**
     * Shows the sort panel (the columns of setColumnSortParams, else the bar's).
     */
    @Override
    public void openColumnSort(boolean openLine, int currentPositon) {
        // The panel and its dialog are built on the first open only; after this sortDialog is not
        // null.
        if (tabSortView == null) {
            initTabSortView();
        }
        // Each list that setColumnSortParams did not give is replaced by the bar's own columns;
        // the module's "uniqueid" entry goes along, or an empty string when there is no module
        // data.
        tabSortView.setData(sortList != null ? sortList : tagBeanList, sortSelectList != null ? sortSelectList : tagBeanList,
                currentPositon, sortDb, module_data == null ? "" : module_data.get("uniqueid"));
        sortDialog.show();
    }

    @Override
    public void closeColumnSort() {
        if (sortDialog != null) {
            sortDialog.dismiss();
        }
    }

    @Override
    public void setFadeView(boolean visibility, boolean forOpenColumn) {
        mFadeLeftView.setVisibility(visibility ? VISIBLE : GONE);
        mFadeRightView.setVisibility(visibility ? VISIBLE : GONE);
    }

    @Override
    public void setTagBeanList(List<TagBean> list) {
        // A null list becomes an empty one, so getCount and isOutLinkTag can use it without a null
        // check.
        tagBeanList = list == null ? new ArrayList<TagBean>() : list;
        refresh();
    }

    @Override
    public MagicIndicator getTabLayout() {
        return magicIndicator;
    }

    @Override
    public boolean getTabSortVibility() {
        // False until the panel has been built and while its dialog is closed.
        return sortDialog != null && sortDialog.isShowing();
    }

    /**
     * The sort panel, in a dialog; its result closes it and goes on to the ITabSort.
     */
    @Override
    public void initTabSortView() {
        tabSortView = new TabSortBaseViewNew(mContext);
        tabSortView.setTabSort(new TabSortBaseViewNew.ITabSort() {
            @Override
            public void onTabSort(List<TagBean> selectList, int currentIndex) {
                // The dialog closes before the result goes on, so the ITabSort sees the panel
                // already shut.
                closeColumnSort();
                if (tabSort != null) {
                    tabSort.onTabSort(selectList, currentIndex);
                }
            }
        });
        sortDialog = new Dialog(mContext);
        sortDialog.setContentView(tabSortView);
    }

    @Override
    public int getPosition() {
        return position;
    }

    /**
     * Back to the configured background.
     */
    @Override
    public void resetCompBarBgWithPosition(int currentPosition, int type, ArrayList<Integer> textArray) {
        setBackgroundColor(columnBackgroundColor);
    }

    /**
     * The titles' colours again for the selected position.
     */
    @Override
    public void resetNavTitleColorWithPosition(int i, int offset, ArrayList<Integer> mVisiblePageArray, boolean barTiHuan) {
        // Uses the stored position; the arguments are not read.
        commonNavigator.onPageSelected(position);
    }

    /**
     * The base bar loads no navigation data: the listener hears error.
     */
    @Override
    public CompColumnBarBaseOfTabLayout initNavigatorData(Context context, String columnId, IColumnNavigatorListener columnNavigatorListener) {
        // The same with no params.
        return initNavigatorData(context, columnId, null, columnNavigatorListener);
    }

    @Override
    public CommonNavigator getCommonNavigator() {
        return commonNavigator;
    }

    @Override
    public CompColumnBarBaseOfTabLayout initNavigatorData(Context context, String columnId, String params, IColumnNavigatorListener columnNavigatorListener) {
        // The listener may be null; the bar is returned either way, so calls can be chained.
        if (columnNavigatorListener != null) {
            columnNavigatorListener.error();
        }
        return this;
    }

    @Override
    public int getColumnBarHeight() {
        // The column height from the module data, converted with Util.toDip.
        return Util.toDip(ModuleData.getColumnHeight(module_data));
    }

    /**
     * With column sort on, the sort icon stands at the container's right (the bar left of it); a
     * tap opens the sort panel.
     */
    @Override
    public void initColumnSortLayout(RelativeLayout rootLayout) {
        // Without column sort no icon is made, and refreshSortLogo then has nothing to show.
        if (openColumnSort != 1) {
            return;
        }
        mTabSortView = new ImageView(mContext);
        // A generated id lets the bar's LEFT_OF rule refer to the icon.
        mTabSortView.setId(View.generateViewId());
        mTabSortView.setScaleType(ImageView.ScaleType.CENTER);
        mTabSortView.setImageResource(R.drawable.tab_sort_icon);
        mTabSortView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the panel at the page selected at the moment of the tap.
                openColumnSort(false, position);
            }
        });
        // The icon is 40dp wide and as tall as the container, pinned to its right edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.toDip(40), LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        rootLayout.addView(mTabSortView, params);
        // The rule is added only when the bar already has RelativeLayout params; if it has none,
        // the bar keeps its width and the icon lies over its right end.
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) getLayoutParams()).addRule(LEFT_OF, mTabSortView.getId());
        }
    }

    @Override
    public void changeCompBarBg(boolean isOpen, String compUIStyleUniqueid, int currentPosition, int normalTextColor) {
        // Only the configured background comes back; the other arguments are not used.
        resetCompBarBgWithPosition(currentPosition, 0, null);
    }

    /**
     * Whether the selected column is a link that leaves the pager.
     */
    @Override
    public boolean isOutLinkTag() {
        // Guards a position outside the columns, e.g. position 0 while the list is still empty.
        if (position < 0 || position >= tagBeanList.size()) {
            return false;
        }
        String link = tagBeanList.get(position).getLinkUrl();
        return !TextUtils.isEmpty(link) && !link.startsWith("mxuinner://");
    }
}
