package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Gives a CommonNavigator its tabs: their count, each title view and the indicator.
 */
public abstract class CommonNavigatorAdapter {

    /**
     * Asked on every notifyDataSetChanged; a new title view is wanted for each index each time,
     * and getIndicator only when the count is above 0.
     */
    public abstract int getCount();

    public abstract SimplePagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
