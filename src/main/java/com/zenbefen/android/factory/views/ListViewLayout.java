/*
 * Wraps one XListView, made in the constructor and sized to fill the layout, so a screen can
 * inflate this layout and reach the list through getListView.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenbefen.android.factory.views.xlistview.XListView;

/**
 * A list screen's body: it holds the pull-to-refresh XListView (getListView) that fills it.
 */
public class ListViewLayout extends FrameLayout {

    private final XListView listView;

    /**
     * Passes null attributes, for building the layout in code.
     */
    public ListViewLayout(Context context) {
        this(context, null);
    }

    public ListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new XListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public XListView getListView() {
        return listView;
    }
}
