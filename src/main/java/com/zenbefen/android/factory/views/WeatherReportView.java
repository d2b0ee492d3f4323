/*
 * Hosts the weekly forecast by inflating the report layout into itself. Each setData call replaces
 * the contents of the horizontal item layout with a fresh WeatherChartView built from the bean.
 * The chart's width comes from the number of daily entries, so it grows by a fixed step per day.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;

/**
 * 周预报
 */

public class WeatherReportView extends RelativeLayout {
    private Context mContext;
    private WeatherChartView chartView;
    private RelativeLayout weatherLayoutReportMain;
    private LinearLayout weatherReportTitleLl, weatherReportLlMain, weather_report_horizontal_item_layout;
    private View  weatherReportDividerV;
    private HorizontalScrollView weatherReportLl;


    public WeatherReportView(Context context) {
        super(context);
        initView(context);
    }

    public WeatherReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        // Inflates straight into this view, so findViewById in assignViews searches the inflated
        // children.
        View.inflate(context, R.layout.view_weather_report, this);
        // The stored context is what setData later passes to each new WeatherChartView, so
        // initView must run first, as both constructors ensure.
        mContext=context;
        assignViews();
    }

    private void assignViews() {
        weatherLayoutReportMain = (RelativeLayout) findViewById(R.id.weather_layout_report_main);
        weatherReportTitleLl = (LinearLayout) findViewById(R.id.weather_report_title_ll);
        weatherReportDividerV = findViewById(R.id.weather_report_divider_v);
        weatherReportLlMain = (LinearLayout) findViewById(R.id.weather_report_ll_main);
        weatherReportLl = (HorizontalScrollView) findViewById(R.id.weather_report_ll);
        weather_report_horizontal_item_layout = (LinearLayout) findViewById(R.id.weather_report_horizontal_item_layout);
    }

    public void setData(WeatherStye1Bean weatherStye1Bean) {
        // The chart is Util.toDip(70) wide per daily entry and Util.toDip(800) tall. Seven entries
        // give seven times Util.toDip(70); an empty list gives zero width.
        int size = weatherStye1Bean.getDailyBean().size();
        chartView = new WeatherChartView(mContext,weatherStye1Bean);
        LinearLayout.LayoutParams chartViewParams = new LinearLayout.LayoutParams(Util.toDip(70)*size, Util.toDip(800));
        // Removing the earlier chart keeps repeated setData calls from stacking charts side by
        // side in this LinearLayout.
        if (weather_report_horizontal_item_layout.getChildCount()>0){
            weather_report_horizontal_item_layout.removeAllViews();
        }
        weather_report_horizontal_item_layout.addView(chartView,chartViewParams);
    }
}
