package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.WeatherPagerAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.WeatherCityBean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.WeatherRoundView;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

/**
 * The weather module's main page: a city page (ModWeatherStyle1PagerFragment) for each saved city
 * (the WeatherCityBean rows, in their order) in a pager, over the page dots. The action bar's menu
 * opens the cities screen (ModWeatherStyle1CityActivity); when it reports a change (RESULT_OK) the
 * pages are rebuilt. With no saved city the cities screen opens at once, so that one can be added.
 */
public class ModWeatherStyle1Fragment extends BaseSimpleFragment {

    /** The request of the cities screen. */
    public static final int CITIES = 4097;

    private ViewPager pager;
    private WeatherRoundView dots;
    private WeatherPagerAdapter adapter;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        ImageView menu = new ImageView(mContext);
        menu.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(35), SizeUtils.dp2px(35)));
        menu.setScaleType(ImageView.ScaleType.CENTER);
        ThemeUtil.setImageResource(menu, R.drawable.weather_nav_cities);
        menu.setOnClickListener(v -> openCities());
        actionBar.addMenu(R.id.weather_cities_menu, menu);
        rightMenuCount++;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.weather_main_layout, null);
        pager = (ViewPager) mContentView.findViewById(R.id.weather_pager);
        dots = (WeatherRoundView) mContentView.findViewById(R.id.weather_round);
        adapter = new WeatherPagerAdapter(getChildFragmentManager(), getPages());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dots.setNum(adapter.getCount(), position);
            }
        });
        dots.setNum(adapter.getCount(), 0);
        if (adapter.getCount() == 0) {
            openCities();
        }
        return mContentView;
    }

    /**
     * A page for each saved city.
     */
    private ArrayList<Fragment> getPages() {
        ArrayList<Fragment> pages = new ArrayList<>();
        for (WeatherCityBean city : fdb.findAll(WeatherCityBean.class)) {
            Bundle arguments = new Bundle();
            arguments.putString("sign", sign);
            arguments.putString(ModWeatherStyle1PagerFragment.CITY, city.getCity_name());
            Fragment page = new ModWeatherStyle1PagerFragment();
            page.setArguments(arguments);
            pages.add(page);
        }
        return pages;
    }

    private void openCities() {
        Bundle extra = new Bundle();
        extra.putString("sign", sign);
        startActivityForResult(new Intent(mContext, ModWeatherStyle1CityActivity.class).putExtra(Go2Util.EXTRA, extra), CITIES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CITIES && resultCode == Activity.RESULT_OK) {
            adapter.updateData(getPages());
            dots.setNum(adapter.getCount(), pager.getCurrentItem());
        }
    }
}
