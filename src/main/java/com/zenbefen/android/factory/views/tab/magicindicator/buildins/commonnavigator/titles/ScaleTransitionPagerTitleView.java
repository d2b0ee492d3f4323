/*
 * Scales a title between 1 and mMaxScale as it enters, leaves, is selected or is deselected, on
 * top of the colour changes of SimplePagerTitleView.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * A title that grows to the max scale as it is selected, and back to 1 as it leaves.
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    private float mMaxScale = 1.1f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;
    }

    private void scale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onSelected() {
        super.onSelected();
        scale(mMaxScale);
    }

    @Override
    public void onDeselected() {
        super.onDeselected();
        scale(1f);
    }

    @Override
    public void onEnter(float fraction) {
        // Linear in the swipe fraction; e.g. a max of 1.1 at fraction 0.5 gives 1.05.
        scale(1f + (mMaxScale - 1f) * fraction);
    }

    @Override
    public void onLeave(float fraction) {
        // Runs the other way: fraction 0 keeps the max scale, and fraction 1 brings it back to 1.
        scale(mMaxScale + (1f - mMaxScale) * fraction);
    }
}
