package com.zenbefen.android.factory.views.xlistview;

import android.content.Context;
import android.view.View;

/**
 * A pull-to-refresh header of the XListView: its visible height follows the pull, and its state
 * (0 normal, 1 ready to refresh, 2 refreshing) is set with the height that a refresh needs
 * (totalHeight) and the height pulled (deltaY).
 */
public interface IXListViewHeader {

    void initView(Context context);

    /**
     * XListView passes its XListViewHeader state constants, and deltaY as the visible height in
     * px.
     */
    void setState(int state, int totalHeight, float deltaY);

    void setTopExtraMargin(int extraMargin);

    int getVisiableHeight();

    void setVisiableHeight(int height);

    void setHeaderMoveListener(IXListViewMoveListener listener);

    /** The refresh is over; the header's own closing animation starts. */
    void finishAnimation(float deltaY);

    /** The height (px) of the pull-down ad above the header's content, 0 without one. */
    int getAd_Height();

    /**
     * The view XListView adds as its list header, once, when it is built; getAd_Height is read
     * then too.
     */
    View getView();
}
