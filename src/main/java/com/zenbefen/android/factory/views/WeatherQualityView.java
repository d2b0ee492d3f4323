/*
 * Shows an air-quality panel made of several parts: an AQI value placed on a disabled SeekBar
 * scale, pollutant readings in three two-value rows, the AQI number with its quality text, and a
 * publish time. The constructors inflate the layout and size the seven scale labels once. setData
 * then fills every part from one WeatherStye1Bean. It can be called again, because each branch
 * sets both the text and the visibility. A row whose values are missing is hidden rather than
 * shown blank.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 空气质量
 */

public class WeatherQualityView extends RelativeLayout {
    /**
     * Row 1 holds PM2.5 and PM10, row 2 NO2 and SO2, and row 3 CO and O3. Dividers 1 and 2 are
     * shown and hidden together with rows 2 and 3.
     */
    private LinearLayout weather_air_pm_layout_1, weather_air_pm_layout_2, weather_air_pm_layout_3;
    private View weather_air_pm_divider_1, weather_air_pm_divider_2;
    private TextView weather_air_publicer_tv, weather_air_pm_pollute_tv, weather_air_pm_pollute_level_tv, weather_air_pm2_tv, weather_air_pm10_tv, weather_air_no2_tv, weather_air_so2_tv, weather_air_co_tv, weather_air_o3_tv;
    /**
     * Read-only AQI scale. It is disabled in initView and only moved through setProgress on a
     * 0–500 range set in setData.
     */
    private SeekBar seekBar;

    public WeatherQualityView(Context context) {
        super(context);
        initView(context);
    }

    public WeatherQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        // Inflated without a parent and then added to this view, so the root's XML layout_width
        // and layout_height are not applied. addView gives the root this RelativeLayout's default
        // wrap_content params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_weather_quality, null);
        addView(view);
        weather_air_pm_layout_1 = (LinearLayout) view.findViewById(R.id.weather_air_pm_layout_1);
        weather_air_pm_layout_2 = (LinearLayout) view.findViewById(R.id.weather_air_pm_layout_2);
        weather_air_pm_layout_3 = (LinearLayout) view.findViewById(R.id.weather_air_pm_layout_3);
        weather_air_pm_divider_1 = view.findViewById(R.id.weather_air_pm_divider_1);
        weather_air_pm_divider_2 = view.findViewById(R.id.weather_air_pm_divider_2);
        weather_air_publicer_tv = (TextView) view.findViewById(R.id.weather_air_publicer_tv);
        weather_air_pm_pollute_tv = (TextView) view.findViewById(R.id.weather_air_pm_pollute_tv);
        weather_air_pm_pollute_level_tv = (TextView) view.findViewById(R.id.weather_air_pm_pollute_level_tv);
        weather_air_pm2_tv = (TextView) view.findViewById(R.id.weather_air_pm2_tv);
        weather_air_pm10_tv = (TextView) view.findViewById(R.id.weather_air_pm10_tv);
        weather_air_no2_tv = (TextView) view.findViewById(R.id.weather_air_no2_tv);
        weather_air_so2_tv = (TextView) view.findViewById(R.id.weather_air_so2_tv);
        weather_air_co_tv = (TextView) view.findViewById(R.id.weather_air_co_tv);
        weather_air_o3_tv = (TextView) view.findViewById(R.id.weather_air_o3_tv);
        LinearLayout layout = (LinearLayout) findViewById(R.id.weather_air_scroll_ll);
        seekBar = (SeekBar) findViewById(R.id.weather_air_seekBar);
        LinearLayout air_seekBar_ll = (LinearLayout) findViewById(R.id.weather_air_seekBar_ll);
        TextView tv1 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv2);
        TextView tv3 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv3);
        TextView tv4 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv4);
        TextView tv5 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv5);
        TextView tv6 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv6);
        TextView tv7 = (TextView) view.findViewById(R.id.weather_air_seekBar_tv7);
        // The first and last labels get one twelfth of (Variable.WIDTH - 60) and the five middle
        // ones a sixth each, which adds up to the whole span. With WIDTH 1080 that is 85 + 5×170 +
        // 85 = 1020. Integer division can leave a few pixels unused when the span is not a
        // multiple of 12.
        int width1 = (Variable.WIDTH - 60) / 12;
        int width2 = (Variable.WIDTH - 60) / 6;
        int width3 = (Variable.WIDTH - 60) / 6;
        int width4 = (Variable.WIDTH - 60) / 6;
        int width5 = (Variable.WIDTH - 60) / 6;
        int width6 = (Variable.WIDTH - 60) / 6;
        int width7 = (Variable.WIDTH - 60) / 12;
        tv1.getLayoutParams().width = width1;
        tv2.getLayoutParams().width = width2;
        tv3.getLayoutParams().width = width3;
        tv4.getLayoutParams().width = width4;
        tv5.getLayoutParams().width = width5;
        tv6.getLayoutParams().width = width6;
        tv7.getLayoutParams().width = width7;
        // Disabled so the thumb cannot be dragged; progress changes only in setData.
        seekBar.setEnabled(false);
    }

    public void setData(WeatherStye1Bean weatherStye1Bean) {
        try {
            seekBar.setMax(500);
            // parseInt throws for a null or non-numeric AQI, and the catch below turns that into
            // progress 0.
            int aqi = Integer.parseInt(weatherStye1Bean.getAqi());
            // Below 200 the value is scaled by 5/3 with integer division. AQI 150 gives 250 and
            // AQI 199 gives 331, so this band fills about two thirds of the 500 range. A negative
            // AQI yields a negative progress, which the SeekBar clamps to 0.
            if (aqi < 200) {
                seekBar.setProgress(aqi * 5 / 3);
            } else if (aqi < 300 && aqi >= 200) {
                // This band maps 200–299 onto 339–421. For example, AQI 250 gives 333 + 41 + 6 =
                // 380.
                seekBar.setProgress(333 + (aqi - 200) * 5 / 6 + 6);
            } else if (aqi >= 300) {
                // From 300 up the slope is 12/5. AQI 300 gives 422, and AQI 330 gives 416 + 72 + 6
                // = 494. From AQI 333 the result passes 500, and the SeekBar clamps it to its max.
                seekBar.setProgress(416 + (aqi - 300) * 12 / 5 + 6);
            }
        } catch (Exception e) {
            e.printStackTrace();
            seekBar.setProgress(0);
        }
        // A row is shown only when both of its values are present; if either is empty the whole
        // row is hidden. Row 1 has no divider to toggle.
        if (Util.isEmpty(weatherStye1Bean.getPm25()) || Util.isEmpty(weatherStye1Bean.getPm10())) {
            Util.setVisibility(weather_air_pm_layout_1, View.GONE);
        } else {
            Util.setText(weather_air_pm2_tv, weatherStye1Bean.getPm25());
            Util.setText(weather_air_pm10_tv, weatherStye1Bean.getPm10());
            Util.setVisibility(weather_air_pm_layout_1, View.VISIBLE);
        }
        // Hiding this row also hides divider 1, so no divider is left with nothing after it.
        if (Util.isEmpty(weatherStye1Bean.getNo2()) || Util.isEmpty(weatherStye1Bean.getSo2())) {
            Util.setVisibility(weather_air_pm_layout_2, View.GONE);
            Util.setVisibility(weather_air_pm_divider_1, View.GONE);
        } else {
            Util.setText(weather_air_no2_tv, weatherStye1Bean.getNo2());
            Util.setText(weather_air_so2_tv, weatherStye1Bean.getSo2());
            Util.setVisibility(weather_air_pm_layout_2, View.VISIBLE);
            Util.setVisibility(weather_air_pm_divider_1, View.VISIBLE);
        }
        if (Util.isEmpty(weatherStye1Bean.getCo()) || Util.isEmpty(weatherStye1Bean.getO3())) {
            Util.setVisibility(weather_air_pm_layout_3, View.GONE);
            Util.setVisibility(weather_air_pm_divider_2, View.GONE);
        } else {
            Util.setText(weather_air_co_tv, weatherStye1Bean.getCo());
            Util.setText(weather_air_o3_tv, weatherStye1Bean.getO3());
            Util.setVisibility(weather_air_pm_layout_3, View.VISIBLE);
            Util.setVisibility(weather_air_pm_divider_2, View.VISIBLE);
        }
        if (Util.isEmpty(weatherStye1Bean.getAqi())) {
            Util.setVisibility(weather_air_pm_pollute_tv, View.GONE);
        } else {
            Util.setText(weather_air_pm_pollute_tv, weatherStye1Bean.getAqi());
            Util.setVisibility(weather_air_pm_pollute_tv, View.VISIBLE);
        }
        // Visibility here depends on the AQI string, not on getQlty, so the quality text appears
        // exactly when the AQI number does.
        if (Util.isEmpty(weatherStye1Bean.getAqi())) {
            Util.setVisibility(weather_air_pm_pollute_level_tv, View.GONE);
        } else {
            Util.setText(weather_air_pm_pollute_level_tv, weatherStye1Bean.getQlty());
            Util.setVisibility(weather_air_pm_pollute_level_tv, View.VISIBLE);
        }
        // A missing or non-numeric timestamp leaves the publish text empty. The value is in
        // seconds, hence the factor of 1000. HH:mm uses the device time zone.
        try {
            long time = Long.parseLong(weatherStye1Bean.getUpdate_timestamp());
            SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
            Date date = new Date(time * 1000);
            // The label is the publisher resource, then the HH:mm time, then the publish resource,
            // joined with no separator added here.
            Util.setText(weather_air_publicer_tv, Util.getString(R.string.weather_publisher) + format1.format(date) + Util.getString(R.string.weather_publish));
        } catch (Exception e) {
            Util.setText(weather_air_publicer_tv, "");
        }
    }
}
