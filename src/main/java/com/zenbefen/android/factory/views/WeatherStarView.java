/*
 * Shows a rating of zero to five stars from the view_start layout. showStart clamps the grade and
 * sets star images through ThemeUtil, turning on the first grade stars in order. Grade 0 instead
 * calls noStart, which turns all five stars off.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.ui.ThemeUtil;

public class WeatherStarView extends RelativeLayout {

    /**
     * The five star images, lit in order starting from mStart1.
     */
    private ImageView mStart1;
    private ImageView mStart2;
    private ImageView mStart3;
    private ImageView mStart4;
    private ImageView mStart5;

    public WeatherStarView(Context context) {
        super(context);
        initView(context);
    }

    public WeatherStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public void initView(Context context) {
        View.inflate(context, R.layout.view_start, this);
        mStart1 = (ImageView) findViewById(R.id.start1);
        mStart2 = (ImageView) findViewById(R.id.start2);
        mStart3 = (ImageView) findViewById(R.id.start3);
        mStart4 = (ImageView) findViewById(R.id.start4);
        mStart5 = (ImageView) findViewById(R.id.start5);
    }

    public void showStart(int grade) {
        // Out-of-range grades are clamped, so 7 shows five stars and -2 shows none. The switch
        // below therefore always receives a value from 0 to 5, and each value has a case.
        if (grade > 5) {
            grade = 5;
        } else if (grade < 0) {
            grade = 0;
        }
        // Each case lights stars from mStart1 up to the grade; for example, grade 3 turns on
        // mStart1, mStart2 and mStart3.
        switch (grade) {
            case 0:
                noStart();
                break;
            case 1:
                Start(mStart1);
                break;
            case 2:
                Start(mStart1);
                Start(mStart2);
                break;
            case 3:
                Start(mStart1);
                Start(mStart2);
                Start(mStart3);
                break;
            case 4:
                Start(mStart1);
                Start(mStart2);
                Start(mStart3);
                Start(mStart4);
                break;
            case 5:
                Start(mStart1);
                Start(mStart2);
                Start(mStart3);
                Start(mStart4);
                Start(mStart5);
                break;
        }

    }

    /**
     * Sets one image to the lit star drawable through ThemeUtil rather than calling
     * ImageView.setImageResource directly.
     */
    public void Start(ImageView iv) {
        ThemeUtil.setImageResource(iv, R.drawable.weather_star_on);
    }

    /**
     * Sets all five images to the unlit drawable; showStart uses this for grade 0.
     */
    public void noStart() {
        ThemeUtil.setImageResource(mStart1, R.drawable.weather_star_off);
        ThemeUtil.setImageResource(mStart2, R.drawable.weather_star_off);
        ThemeUtil.setImageResource(mStart3, R.drawable.weather_star_off);
        ThemeUtil.setImageResource(mStart4, R.drawable.weather_star_off);
        ThemeUtil.setImageResource(mStart5, R.drawable.weather_star_off);
    }

}
