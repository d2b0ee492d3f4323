/*
 * Builds a horizontally scrolling column bar: a HorizontalScrollView holds a FrameLayout in which
 * the cursor view lies under a LinearLayout of tabs, with an optional grey divider and two fade
 * images over the ends. The constructor calls setModule_data(null), so defaults apply until module
 * data comes. setTagsList rebuilds every tab and the cursor from the settings in force at that
 * moment, so the width mode, max count, extra width, item factory, cursor factory and item
 * background must be set before it. updatePosition marks the selected tab, and move slides and
 * resizes the cursor between two tabs by a fractional offset and scrolls the row to keep it
 * centred.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.actionbar.HogeActionBar;
import com.zenbefen.android.factory.bean.TabData;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.ui.views.interfaces.OnPageSelectListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.comp.CompColumnBarBase;
import com.zenbefen.android.factory.views.tab.TabPagerView;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * The plain column bar (CompUtil's bar for a page without module data, and the base of the bar
 * styles): a scrolling row of one tab view a column (from the IColumnBarItem), the cursor view
 * (from the IColumnBarCursor) under the selected tab, following the pager, and fade edges while
 * the row scrolls. A tab tap selects its page. Its look comes from the module's
 * attrs/CompColumnBar (ModuleData's column keys).
 */
public class CompColumnBarBaseView extends CompColumnBarBase {

    protected Context mContext;
    /**
     * Fade images at the two ends, shown only while tabs wrap their titles and hideFadeView has
     * not hidden them.
     */
    protected ImageView mFadeLeftView, mFadeRightView;
    /**
     * The cursor and its line, replaced each time the default cursor factory builds a new cursor;
     * move does nothing while mCursorView is null.
     */
    protected View mCursorView, mCursorLine;
    /**
     * Sizes in pixels and colours from setModule_data; itemWidth is either a pixel width or
     * LayoutParams.WRAP_CONTENT, set by initTagWidth.
     */
    protected int cursorBackground, cursorLineHeight, cursorLineColor, columnLineWidth, columnLineCorner,
            columnBottomLineDistance, columnTextColorBg, tagPading, itemWidth, extraWidthPixels;
    /** The most tabs that share the bar's width when widths are equal. */
    protected int maxCount = 5;
    protected float columnFontSize;
    protected boolean columnAverage, isHasFadeView;
    protected ArrayList<TabData> tagsList = new ArrayList<>();
    protected int columnFontColor, columnFontSelectedColor;
    protected Map<String, String> module_data;
    protected ViewPager viewPager;
    protected TabPagerView tabPagerView;
    protected HogeActionBar actionBar;
    protected boolean isMainTab;
    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout tabLayout;
    private final View driver;
    private OnPageSelectListener pageSelectListener;
    private IColumnBarItem columnBarItem;
    private IColumnBarCursor columnBarCursor;
    /**
     * position is the index of the selected tab; itemBg is a drawable id, with 0 meaning tabs keep
     * their own background.
     */
    private int position, itemBg;
    private boolean itemZoom, fadeHidden;

    public CompColumnBarBaseView(Context context) {
        super(context);
        mContext = context;
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        content = new FrameLayout(context);
        tabLayout = new LinearLayout(context);
        // The tab row sits inside the FrameLayout so the cursor can be added to the same frame at
        // index 0 and be drawn beneath the tabs.
        content.addView(tabLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A one-pixel line along the bottom edge, hidden until showDriver(true).
        driver = new View(context);
        driver.setBackgroundColor(Color.LTGRAY);
        driver.setVisibility(GONE);
        LayoutParams driverParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        driverParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(driver, driverParams);
        initFadeView();
        setModule_data(null);
    }

    public static CompColumnBarBaseView getInstance(Context context) {
        return new CompColumnBarBaseView(context);
    }

    /**
     * The fade images at both ends (shown while the row can scroll).
     */
    protected void initFadeView() {
        mFadeLeftView = new ImageView(mContext);
        mFadeRightView = new ImageView(mContext);
        mFadeLeftView.setScaleType(ImageView.ScaleType.FIT_XY);
        mFadeRightView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams left = new LayoutParams(Util.toDip(20), LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        LayoutParams right = new LayoutParams(Util.toDip(20), LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(mFadeLeftView, left);
        addView(mFadeRightView, right);
        showFades();
    }

    private void showFades() {
        // Fades show only when both the width mode allows them and the caller has not hidden them.
        int visibility = isHasFadeView && !fadeHidden ? VISIBLE : GONE;
        mFadeLeftView.setVisibility(visibility);
        mFadeRightView.setVisibility(visibility);
    }

    /**
     * Equal widths when the columns are set so (at most maxCount share the bar), else each tab
     * wraps its title and the row scrolls between fades.
     */
    protected void initTagWidth() {
        if (columnAverage) {
            // The usable width is split among at most maxCount tabs; for example a width of 1080
            // with 3 tabs gives 360 each, while 8 tabs give 216 each and the rest scroll. An empty
            // list divides by 1, so the width is never divided by zero.
            itemWidth = (Variable.WIDTH - extraWidthPixels) / Math.max(1, Math.min(maxCount, tagsList.size()));
            isHasFadeView = false;
        } else {
            itemWidth = LayoutParams.WRAP_CONTENT;
            isHasFadeView = true;
        }
    }

    /**
     * The text colours of a tab: the selected one while it is selected.
     */
    protected ColorStateList getColumnTextColor() {
        // A ColorStateList takes the first row whose states match, so the selected row comes first
        // and the empty row serves every other tab.
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{columnFontSelectedColor, columnFontColor});
    }

    public IColumnBarItem getiColumnBarItem() {
        return new IColumnBarItem() {
            @Override
            public View getItemView(int index, TabData tabData) {
                TextView tab = Util.getNewTextView(mContext);
                tab.setText(tabData.getTitle());
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, columnFontSize);
                tab.setGravity(Gravity.CENTER);
                tab.setSingleLine();
                tab.setTextColor(getColumnTextColor());
                tab.setPadding(tagPading, 0, tagPading, 0);
                // A non-positive itemWidth (WRAP_CONTENT) lets the tab wrap its title plus the
                // side padding.
                tab.setLayoutParams(new LinearLayout.LayoutParams(itemWidth > 0 ? itemWidth : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                return tab;
            }
        };
    }

    public IColumnBarCursor getiColumnBarCursor() {
        return new IColumnBarCursor() {
            @Override
            public View getCursorView() {
                FrameLayout cursor = new FrameLayout(mContext);
                cursor.setBackgroundColor(cursorBackground);
                mCursorLine = new View(mContext);
                mCursorLine.setBackgroundColor(cursorLineColor);
                // A line width of 0 stretches the line across the cursor, which move sizes to the
                // tab; the bottom margin lifts the line off the bar's bottom edge.
                FrameLayout.LayoutParams line = new FrameLayout.LayoutParams(columnLineWidth != 0 ? columnLineWidth
                        : ViewGroup.LayoutParams.MATCH_PARENT, cursorLineHeight, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                line.bottomMargin = columnBottomLineDistance;
                cursor.addView(mCursorLine, line);
                mCursorView = cursor;
                return cursor;
            }
        };
    }

    @Override
    public CompColumnBarBase setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    /**
     * The base bar loads no navigation data: the listener hears error.
     */
    @Override
    public CompColumnBarBase initNavigatorData(Context context, String columnId, IColumnNavigatorListener columnNavigatorListener) {
        // Both overloads report error at once; the one without params passes null.
        return initNavigatorData(context, columnId, null, columnNavigatorListener);
    }

    @Override
    public CompColumnBarBase initNavigatorData(Context context, String columnId, String params, IColumnNavigatorListener columnNavigatorListener) {
        if (columnNavigatorListener != null) {
            columnNavigatorListener.error();
        }
        return this;
    }

    /**
     * Puts the cursor between the tab at the position and the next one by the offset, and keeps
     * it in view.
     */
    @Override
    public CompColumnBarBase move(int position, float positionOffset) {
        // There is nothing to place before a cursor exists (no tabs yet) or when the position is
        // outside the tab row.
        if (mCursorView == null || position < 0 || position >= tabLayout.getChildCount()) {
            return this;
        }
        View current = tabLayout.getChildAt(position);
        // At the last tab the next tab is the same view, so any offset leaves the cursor where it
        // is.
        View next = tabLayout.getChildAt(Math.min(position + 1, tabLayout.getChildCount() - 1));
        // Left edge and width are blended linearly: with tab 1 at left 100 and width 80, tab 2 at
        // left 180 and width 120, and an offset of 0.5, the cursor gets left 140 and width 100.
        float left = current.getLeft() + (next.getLeft() - current.getLeft()) * positionOffset;
        int width = (int) (current.getWidth() + (next.getWidth() - current.getWidth()) * positionOffset);
        // Relayout is asked only when the width changes, since move may run on every scroll step
        // while translation alone needs no layout pass.
        if (mCursorView.getLayoutParams().width != width) {
            mCursorView.getLayoutParams().width = width;
            mCursorView.requestLayout();
        }
        mCursorView.setTranslationX(left);
        // Scrolls so the cursor sits in the middle of the visible row; HorizontalScrollView keeps
        // the scroll inside its content.
        scrollView.scrollTo((int) (left - (scrollView.getWidth() - width) / 2f), 0);
        return this;
    }

    @Override
    public CompColumnBarBase updatePosition(int position, boolean needUpdate) {
        this.position = position;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.setSelected(i == position);
            // With zoom on, the selected tab is drawn at 110 percent and every other tab is reset
            // to normal size.
            float scale = itemZoom && i == position ? 1.1f : 1f;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
        }
        if (needUpdate) {
            // Without needUpdate the cursor is left for a later move, as setTagsList does before
            // its tabs have been laid out.
            move(position, 0);
        }
        return this;
    }

    @Override
    public CompColumnBarBase setPageSelectListener(OnPageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
        return this;
    }

    @Override
    public CompColumnBarBase showDriver(boolean is) {
        driver.setVisibility(is ? VISIBLE : GONE);
        return this;
    }

    @Override
    public CompColumnBarBase setCurrentSelect(boolean isScroll) {
        View tab = tabLayout.getChildAt(position);
        if (tab != null) {
            // The x that centres the selected tab in the visible row; tabs near either end give a
            // value that the scroll view keeps within range.
            int x = tab.getLeft() - (scrollView.getWidth() - tab.getWidth()) / 2;
            if (isScroll) {
                scrollView.smoothScrollTo(x, 0);
            } else {
                scrollView.scrollTo(x, 0);
            }
        }
        return this;
    }

    /**
     * Selects the tab: through the pager when there is one.
     */
    @Override
    public CompColumnBarBase setCurrentIndex(int index) {
        if (viewPager != null) {
            // The pager is moved first, then the bar updates and moves its cursor at once, so the
            // cursor is placed even when no pager is set.
            viewPager.setCurrentItem(index);
        }
        return updatePosition(index, true);
    }

    @Override
    public CompColumnBarBase setApngCurrentIndex(int index) {
        return setCurrentIndex(index);
    }

    @Override
    public CompColumnBarBase setExtraWidthPixels(int px) {
        extraWidthPixels = px;
        return this;
    }

    @Override
    public CompColumnBarBase hideFadeView(boolean isHide) {
        fadeHidden = isHide;
        showFades();
        return this;
    }

    /**
     * Shows a tab a column, the cursor under the selected one.
     */
    @Override
    public CompColumnBarBase setTagsList(ArrayList<TabData> tagsList) {
        // A null list is taken as empty, so getTagSize and the loops below never meet null.
        this.tagsList = tagsList == null ? new ArrayList<TabData>() : tagsList;
        initTagWidth();
        showFades();
        // Old tabs and the old cursor go before rebuilding; removeView is also called when
        // mCursorView is still null, before any cursor has been built.
        tabLayout.removeAllViews();
        content.removeView(mCursorView);
        // A factory from setIColumnBarItem wins; otherwise the default text tab is built with the
        // width chosen just above.
        IColumnBarItem item = columnBarItem != null ? columnBarItem : getiColumnBarItem();
        for (int i = 0; i < this.tagsList.size(); i++) {
            View tab = item.getItemView(i, this.tagsList.get(i));
            if (itemBg != 0) {
                tab.setBackgroundResource(itemBg);
            }
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap selects the page the same way a call to setCurrentIndex does, then
                    // tells the listener the index.
                    setCurrentIndex(index);
                    if (pageSelectListener != null) {
                        pageSelectListener.onPageSelect(index);
                    }
                }
            });
            tabLayout.addView(tab);
        }
        if (!this.tagsList.isEmpty()) {
            View cursor = (columnBarCursor != null ? columnBarCursor : getiColumnBarCursor()).getCursorView();
            // The cursor goes to index 0 so tabs draw over it. WRAP_CONTENT is negative, so in
            // that mode the cursor starts 0 wide and move gives it its tab's width.
            content.addView(cursor, 0, new FrameLayout.LayoutParams(Math.max(itemWidth, 0), ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The kept position is clamped to the new list: position 4 with 3 tabs becomes 2, and an
        // empty list gives 0.
        updatePosition(Math.min(position, Math.max(0, this.tagsList.size() - 1)), false);
        // Tab positions are known only after layout, so the cursor is placed in a posted step
        // rather than at once.
        post(new Runnable() {
            @Override
            public void run() {
                move(position, 0);
            }
        });
        return this;
    }

    /**
     * Puts the bar into the layout, the margin on its left.
     */
    @Override
    public CompColumnBarBase setParentLayout(RelativeLayout parentLayout, int indicatorMarginLeft) {
        // A view may have only one parent, so the bar leaves any current parent before it is added
        // here.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.leftMargin = indicatorMarginLeft;
        parentLayout.addView(this, params);
        return this;
    }

    @Override
    public CompColumnBarBase setTagPagerView(TabPagerView tabPagerView) {
        this.tabPagerView = tabPagerView;
        return this;
    }

    @Override
    public CompColumnBarBase setColumnBarItemBg(int drawableId) {
        itemBg = drawableId;
        return this;
    }

    /**
     * Puts the cursor under the selected tab when the pager comes to rest.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Once the pager stops, the cursor is set exactly under the selected tab, clearing any
        // leftover offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            move(position, 0);
        }
    }

    @Override
    public CompColumnBarBase setIColumnBarItem(IColumnBarItem columnBarItem) {
        this.columnBarItem = columnBarItem;
        return this;
    }

    @Override
    public CompColumnBarBase setIColumnBarCursor(IColumnBarCursor columnBarCursor) {
        this.columnBarCursor = columnBarCursor;
        return this;
    }

    @Override
    public CompColumnBarBase setColumnAverage(boolean isColumnAverage) {
        columnAverage = isColumnAverage;
        return this;
    }

    @Override
    public CompColumnBarBase setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /**
     * The selected tab shows a little larger.
     */
    @Override
    public CompColumnBarBase setColumnItemZoom(boolean isZoom) {
        itemZoom = isZoom;
        return this;
    }

    /**
     * Takes the look of the bar from the module's attrs/CompColumnBar (defaults without it).
     */
    @Override
    public CompColumnBarBase setModule_data(Map<String, String> module_data) {
        this.module_data = module_data;
        // The selected colour falls back to the app's colorScheme, and the cursor line takes the
        // same colour below.
        String mainColor = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#3366cc");
        columnFontSize = ConfigureUtils.getMultiNum(module_data, ModuleData.ColumnFontSize, 15);
        columnFontColor = ConfigureUtils.getMultiColor(module_data, ModuleData.ColumnFontColor, "#333333");
        columnFontSelectedColor = ConfigureUtils.getMultiColor(module_data, ModuleData.columnFontSelectedColor, mainColor);
        cursorLineColor = columnFontSelectedColor;
        // Sizes are read as numbers and converted with Util.toDip; a line width of 0 means the
        // full cursor width.
        cursorLineHeight = Util.toDip(ConfigureUtils.getMultiNum(module_data, ModuleData.ColumnUnderLineHeight, 2));
        columnLineWidth = Util.toDip(ConfigureUtils.getMultiNum(module_data, ModuleData.columnUnderLineWidth, 0));
        columnLineCorner = Util.toDip(ConfigureUtils.getMultiNum(module_data, ModuleData.columnUnderLineCorner, 0));
        columnBottomLineDistance = Util.toDip(ConfigureUtils.getMultiNum(module_data, ModuleData.columnBottomLineDistance, 0));
        // This resets the width mode, so a setColumnAverage call made before setModule_data is
        // overwritten.
        columnAverage = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, ModuleData.ColumnAverage, "0"));
        cursorBackground = ConfigureUtils.getMultiColor(module_data, ModuleData.ColumnCheckedBackgroundColor, "#00000000");
        columnTextColorBg = Color.TRANSPARENT;
        tagPading = Util.toDip(12);
        // The bar's own background; the cursor's background colour defaults to fully transparent.
        setBackgroundColor(ConfigureUtils.getMultiColor(module_data, ModuleData.ColumnBackgroundColor, "#ffffff"));
        return this;
    }

    @Override
    public CompColumnBarBase setActionBar(HogeActionBar actionBar) {
        this.actionBar = actionBar;
        return this;
    }

    @Override
    public CompColumnBarBase isMainTab(boolean isMainTab) {
        this.isMainTab = isMainTab;
        return this;
    }

    @Override
    public ArrayList<TabData> getTagsList() {
        return tagsList;
    }

    @Override
    public int getTagSize() {
        return tagsList.size();
    }

    /**
     * The base bar's tabs are columns, no links.
     */
    @Override
    public boolean isOutLinkTag() {
        // Always false here, since the base bar keeps titles only and no link per tab.
        return false;
    }

    @Override
    public int getPosition() {
        // The index last given to updatePosition, or the clamped one after setTagsList.
        return position;
    }

    @Override
    public void showColunmBar() {
        setVisibility(VISIBLE);
    }
}
