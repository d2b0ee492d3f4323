/*
 * Draws a row of dot indicators, one per item, with the current position shown in a different
 * drawable. setNum rebuilds the whole row on each call, using the context stored by the
 * constructors.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class WeatherRoundView extends LinearLayout {
    private Context mContext;

    public WeatherRoundView(Context context) {
        super(context);
        this.mContext = context;
    }

    public WeatherRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void setNum(int total, int now) {
        // Clearing first means a later call with a smaller total leaves no stale dots.
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(Util.dip2px(6), 0, 0, 0);
        for (int i = 0; i < total; i++) {
            ImageView iv = new ImageView(mContext);
            // For total 3 and now 1 the row is normal, current, normal. A now outside 0..total-1
            // highlights no dot, and a total of 0 or less leaves the row empty.
            if (i == now) {
                ThemeUtil.setImageResource(iv, R.drawable.weather_round_c);
            } else {
                ThemeUtil.setImageResource(iv, R.drawable.weather_round_n);
            }
            // Only dots after the first get the 6 dip left margin, so gaps fall between dots and
            // none before the first.
            if (i != 0) {
                iv.setLayoutParams(params);
            }
            addView(iv);
        }
    }

}
