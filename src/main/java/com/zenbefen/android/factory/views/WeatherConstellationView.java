/*
 * Shows a horizontal cover flow of twelve sign images, with star ratings and text fields for the
 * selected sign below it. Construction inflates the layout, looks up the child views, fills the
 * adapter and preselects the sign for the current date far into the list. setData fills the
 * ratings and texts from a WeatherConsBean and installs a selection listener. Half a second after
 * each selection, that listener asks the given fragment to load the selected sign.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.ModWeatherStyle1PagerFragment;
import com.zenbefen.android.factory.adapter.WeatherConstellationAdapter;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.fancy.FancyCoverFlow;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherConstellationView extends RelativeLayout {
	private Context mContext;
	/**
	 * Captured once at construction, so the preselected sign comes from that moment's date.
	 */
	private Calendar c;

	private FancyCoverFlow fancyCoverFlow;
	private List<Integer> mList;
	private WeatherConstellationAdapter adapter;

	private TextView weatherConDescribe;
	private WeatherStarView weatherConStarAll;
	private TextView weatherConHealth;
	private WeatherStarView weatherConStarLove;
	private TextView weatherConColor;
	private WeatherStarView weatherConStarMoney;
	private TextView weatherConLucky;
	private WeatherStarView weatherConStarWork;
	private TextView weatherConFit;

	/**
	 * Shared between the selection listener, which writes it, and the delayed runnables, which
	 * read it.
	 */
	private int signIndex;

	public WeatherConstellationView(Context context) {
		super(context);
		initView(context);
	}

	public WeatherConstellationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void initView(Context context) {
		this.mContext = context;
		c = Calendar.getInstance();

		View.inflate(context, R.layout.view_weather_constellation, this);
		assignViews();
	}
	private void assignViews() {
		fancyCoverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);

		weatherConDescribe = (TextView) findViewById(R.id.weather_con_describe);
		weatherConStarAll = (WeatherStarView) findViewById(R.id.weather_con_star_all);
		weatherConHealth = (TextView) findViewById(R.id.weather_con_health);
		weatherConStarLove = (WeatherStarView) findViewById(R.id.weather_con_star_love);
		weatherConColor = (TextView) findViewById(R.id.weather_con_color);
		weatherConStarMoney = (WeatherStarView) findViewById(R.id.weather_con_star_money);
		weatherConLucky = (TextView) findViewById(R.id.weather_con_lucky);
		weatherConStarWork = (WeatherStarView) findViewById(R.id.weather_con_star_work);
		weatherConFit = (TextView) findViewById(R.id.weather_con_fit);
		// initData is called only after every child view has been looked up, because it sets the
		// adapter on fancyCoverFlow.
		initData();
	}
	public void initData() {
		// The order of these twelve drawables is the order that position % 12 indexes in the
		// selection listener.
		mList = new ArrayList<>();
		mList.add(R.drawable.weather_con1);
		mList.add(R.drawable.weather_con2);
		mList.add(R.drawable.weather_con3);
		mList.add(R.drawable.weather_con4);
		mList.add(R.drawable.weather_con5);
		mList.add(R.drawable.weather_con6);
		mList.add(R.drawable.weather_con7);
		mList.add(R.drawable.weather_con8);
		mList.add(R.drawable.weather_con9);
		mList.add(R.drawable.weather_con10);
		mList.add(R.drawable.weather_con11);
		mList.add(R.drawable.weather_con12);
		adapter = new WeatherConstellationAdapter(mContext, fancyCoverFlow,mList);
		fancyCoverFlow.setAdapter(adapter);
		// 在当前星座位置上再偏移 40 圈（每圈 12 个星座）
		int index = getIndex(c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)) + 12 * 40;
		fancyCoverFlow.setSelection(index);
	}

	/**
	 * Returns the 0-based month, or the month before it when the day is earlier than that month's
	 * entry in endDays. Example: March 25 is month 2, 25 is not below 21, so the result is 2.
	 */
	private int getIndex(int mouth, int day) {
		int result = mouth;
		int[] endDays = { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };
		// On January 1 to 19 this gives -1. The +12*40 in initData turns that into 479, and 479 %
		// 12 is 11.
		if (day < endDays[mouth]) {
			result -= 1;
		}
		return result;
	}

	public void setData(final WeatherConsBean bean,
			ModWeatherStyle1PagerFragment fragment) {
		// A rating that is not an integer string throws NumberFormatException here, before any
		// text is set.
		weatherConStarAll.showStart(Integer.parseInt(bean.getZhys()));
		weatherConStarLove.showStart(Integer.parseInt(bean.getAqys()));
		weatherConStarMoney.showStart(Integer.parseInt(bean.getLctz()));
		weatherConStarWork.showStart(Integer.parseInt(bean.getGzzk()));

		Util.setText(weatherConDescribe, bean.getZhgs());
		Util.setText(weatherConHealth, bean.getJkzs());
		Util.setText(weatherConColor, bean.getXyys());
		Util.setText(weatherConLucky, bean.getXysz());
		Util.setText(weatherConFit, bean.getSpxz());

		// Each setData call replaces the listener, so later selections load through the most
		// recently passed fragment.
		fancyCoverFlow
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						// Every position is reduced mod 12, so 481 maps to 1 and 12 to 0.
						signIndex = position % 12;
						// Each selection schedules its own load after 500 ms. The earlier ones are
						// not cancelled, so fast scrolling queues several loads, and each one
						// reads signIndex when it runs.
						Util.getHandler(mContext).postDelayed(new Runnable() {
							@Override
							public void run() {
								// signIndex is 0-based, and the +1 converts it to the 1-based value
								// passed to loadConstellation.
								fragment.loadConstellation(signIndex + 1);
							}
						}, 500);

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

	}
}
