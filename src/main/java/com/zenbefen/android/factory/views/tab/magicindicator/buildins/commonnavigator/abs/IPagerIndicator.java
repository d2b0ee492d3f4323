package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/**
 * The mark of the selected tab (drawn under the titles), moved by the pager's events.
 */
public interface IPagerIndicator {

    /**
     * Pager events can come before onPositionDataProvide, so an indicator must bear an empty title
     * list.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The title views, laid out, whose places the mark follows.
     */
    void onPositionDataProvide(List<SimplePagerTitleView> titles);
}
