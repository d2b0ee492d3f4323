/*
 * Adds bold text on selection to the scaling title, and normal text again on deselection.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;

/**
 * A scaling title whose text is bold while it is selected.
 */
public class BlodTransitionPagerTitleView extends ScaleTransitionPagerTitleView {

    public BlodTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected() {
        super.onSelected();
        // Typeface.create keeps the current family and swaps only the style; it runs after super,
        // so the colour and scale change too.
        setTypeface(Typeface.create(getTypeface(), Typeface.BOLD));
    }

    @Override
    public void onDeselected() {
        super.onDeselected();
        setTypeface(Typeface.create(getTypeface(), Typeface.NORMAL));
    }
}
