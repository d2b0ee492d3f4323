package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.WeatherAddAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.WeatherCityBean;
import com.zenbefen.android.factory.bean.WeatherDayBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.Collections;

/**
 * The weather module's cities screen: the saved cities (WeatherCityBean rows) as a grid, each with
 * today's temperatures and icon from the module's "weather" URL, and a last "+" cell that opens
 * the add screen (request ADD_CITY); the city that it returns is saved and added. The action bar's
 * edit button toggles the delete mode, in which a city (not the last one) can be deleted. A tap on
 * a city opens its weather page (ModWeatherStyle1Pager, by link with the city).
 */
public class ModWeatherStyle1CityActivity extends BaseSimpleActivity {

    /** The request of the add screen (WeatherAddAdapter starts it). */
    public static final int ADD_CITY = 4098;
    /** The module's attr: the URL of the background picture of the weather screens. */
    public static final String BG_IMG_URL = "attrs/bg_img_url";

    private WeatherAddAdapter adapter;
    private TextView editView;
    private boolean isDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_city_layout);
        if (getBgUrl() != null) {
            ImageLoaderUtil.loadingImg(this, getBgUrl(), (ImageView) findViewById(R.id.weather_city_bg), 0);
        }
        adapter = new WeatherAddAdapter(this, fdb.findAll(WeatherCityBean.class), fdb);
        GridView grid = (GridView) findViewById(R.id.weather_city_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (!isDelete && position < adapter.getData().size()) {
                Go2Util.goTo(this, "", Go2Util.join(sign, "ModWeatherStyle1Pager",
                        Collections.singletonMap(ModWeatherStyle1PagerFragment.CITY, adapter.getCity(position))), "", null);
            }
        });
        editView = new TextView(this);
        editView.setText(R.string.weather_city_edit);
        editView.setTextColor(getResources().getColor(R.color.weather_text));
        editView.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), 0);
        editView.setOnClickListener(v -> {
            if (isDelete) {
                cancel();
            } else {
                isDelete = true;
                editView.setText(R.string.weather_city_done);
                adapter.setStatus(true);
            }
        });
        actionBar.addMenu(R.id.weather_city_edit, editView);
        for (WeatherCityBean city : adapter.getData()) {
            loadCity(city);
        }
    }

    /**
     * The background picture's URL (the module's attr bg_img_url), or null.
     */
    public String getBgUrl() {
        return ConfigureUtils.getMultiValue(module_data, BG_IMG_URL, null);
    }

    /**
     * Leaves the delete mode (the adapter calls it while it lays out its cells, so the cells are
     * redrawn after that).
     */
    public void cancel() {
        isDelete = false;
        editView.setText(R.string.weather_city_edit);
        Util.getHandler(this).post(() -> adapter.setStatus(isDelete));
    }

    /**
     * Records that the saved cities changed: the screen's result is then RESULT_OK.
     */
    public void isChange() {
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String name = data == null ? null : data.getStringExtra(ModWeatherStyle1AddCityActivity.CITY);
        if (requestCode != ADD_CITY || resultCode != RESULT_OK || TextUtils.isEmpty(name)) {
            return;
        }
        for (WeatherCityBean city : adapter.getData()) {
            if (name.equals(city.getCity_name())) {
                return;
            }
        }
        WeatherCityBean city = new WeatherCityBean();
        city.setCity_name(name);
        fdb.save(city);
        adapter.updateCity(city, true, -1);
        isChange();
        loadCity(city);
    }

    /**
     * Loads the city's weather and shows today's lowest and highest temperatures and day icon.
     */
    private void loadCity(final WeatherCityBean city) {
        mDataRequestUtil.request(ModWeatherStyle1PagerFragment.getUrl(module_data, "weather", "city", city.getCity_name()),
                response -> {
                    WeatherStye1Bean weather = JsonUtil.getJsonBean(response, WeatherStye1Bean.class);
                    if (weather == null || weather.getDailyBean() == null || weather.getDailyBean().isEmpty()) {
                        return;
                    }
                    WeatherDayBean today = weather.getDailyBean().get(0);
                    city.setCity_temp(today.getTmpMin() + "~" + today.getTmpMax() + "°");
                    city.setCity_img(today.getIcon_d() == null ? null : today.getIcon_d().getUrl());
                    adapter.notifyDataSetChanged();
                }, error -> {
                });
    }
}
