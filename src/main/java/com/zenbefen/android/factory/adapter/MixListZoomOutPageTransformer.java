/*
 * Scales each ViewPager page vertically by its distance from the centre, never below MIN_SCALE.
 */
package com.zenbefen.android.factory.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MixListZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.875f;

    @Override
    public void transformPage(View view, float position) {
        // For example, position 0.1 gives 0.9, and 0.5 gives the 0.875 floor.
        float scaleY = Math.max(MIN_SCALE, 1 - Math.abs(position));

        if (position <= -1) {
            view.setScaleY(MIN_SCALE);
        } else if (position < 0) {
            view.setScaleY(scaleY);
        } else if (position >= 0 && position < 1) {
            view.setScaleY(scaleY);
        } else if (position >= 1) {
            view.setScaleY(scaleY);
        }
    }
}
