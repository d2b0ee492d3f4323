/*
 * Draws style 1 of the column bar in tab-layout form on top of CompColumnBarBaseViewOfTabLayout.
 * It supplies the fade edge images, the title views and a line indicator built from the base
 * class's style fields, and it turns off equal-width tabs in auto layout. When column sorting is
 * on, it can also replace the sort button's icon with a theme drawable named after the module's
 * uniqueid.
 */
package com.zenbefen.android.factory.comp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compcolumnbarstyle1.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.BlodTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CompColumnBarStyle1OfTabLayout extends CompColumnBarBaseViewOfTabLayout {

    public CompColumnBarStyle1OfTabLayout(Context context) {
        super(context);
    }

    public static CompColumnBarStyle1OfTabLayout getInstance(Context context) {
        // Unlike CompColumnBarStyle1.getInstance, this keeps the caller's context as given.
        return new CompColumnBarStyle1OfTabLayout(context);
    }

    @Override
    protected void initFadeView() {
        super.initFadeView();
        ThemeUtil.setImageResource(mFadeLeftView, R.drawable.comp_columebarstyle1_fadeleft_bg);
        ThemeUtil.setImageResource(mFadeRightView, R.drawable.comp_columebarstyle1_faderight_bg);
    }

    @Override
    protected boolean checkAvrage() {
        // Auto layout always disables equal-width tabs; otherwise the base class decides.
        if (isAutoLayout) {
            return false;
        } else {
            return super.checkAvrage();
        }
    }

    @Override
    protected SimplePagerTitleView getPagerTitleView() {
        // A selected title grows by selectedColumnFontSize / columnFontSize, for example 20 / 10
        // gives 2.0. When columnFontSize is 0, the factor stays 1.1, which avoids dividing by
        // zero.
        float maxScale = 1.1f;
        if (columnFontSize == 0){
            maxScale = 1.1f;
        }else{
            maxScale = selectedColumnFontSize/columnFontSize;
        }
        SimplePagerTitleView simplePagerTitleView ;
        // Bold selection uses BlodTransitionPagerTitleView; otherwise
        // ScaleTransitionPagerTitleView is used.
        if(selectedItemIsBold){
            simplePagerTitleView = new BlodTransitionPagerTitleView(mContext);
        }else{
            simplePagerTitleView = new ScaleTransitionPagerTitleView(mContext);
        }
        ((ScaleTransitionPagerTitleView)simplePagerTitleView).setMaxScale(maxScale);
        // Without a visible cursor line, the selected tab is marked by its background color
        // instead.
        if (cursorLineHeight <= 0) {
            simplePagerTitleView.setmCheckedBackground(cursorBackground);
            simplePagerTitleView.setmNormalBackground(columnBackgroundColor);
        }
        return simplePagerTitleView;
    }

    @Override
    protected IPagerIndicator getPagerIndicator() {
        LinePagerIndicator indicator = new LinePagerIndicator(mContext);
        indicator.setColors(cursorLineColor);
        indicator.setLineHeight(cursorLineHeight);
        // A set line width uses exact mode. Otherwise is_match_width chooses between a line that
        // matches the tab edges and one that wraps the title's content.
        if (columnLineWidth != 0) {
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(columnLineWidth);
        } else {
            if (is_match_width) {
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
            } else {
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            }
        }
        if (columnLineCorner != 0) {
            indicator.setRoundRadius(columnLineCorner);
        }
        indicator.setBackgroundColor(cursorBackground);
        // Shifts the line by columnBottomLineDistance, like the bottom padding on the cursor in
        // the non-tab style.
        indicator.setYOffset(columnBottomLineDistance);
        // The two ends of the line use different interpolators, so it stretches and then shrinks
        // while moving between tabs.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        return indicator;
    }

    @Override
    public void initColumnSortLayout(RelativeLayout rlColumnContainer) {
        super.initColumnSortLayout(rlColumnContainer);
        // Only acts when sorting is on (openColumnSort == 1) and the base created a sort view.
        if(openColumnSort == 1&&mTabSortView!=null) {
            String uniqueid = "";
            if (module_data != null) {
                uniqueid = module_data.get("uniqueid");
            }
            if (!TextUtils.isEmpty(uniqueid)) {
                // With uniqueid "abc", the name looked up is "tab_sort_icon_abc". If no such
                // drawable is found, the current image stays.
                Drawable drawable = ThemeUtil.getDrawable("tab_sort_icon_"+uniqueid);
                if(drawable != null){
                    mTabSortView.setImageDrawable(drawable);
                }
            }
        }
    }
}
