package com.zenbefen.android.factory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * The weather module's add screen: over the background picture of the extra "bg", the user types
 * a city's name or picks one of the listed cities; the screen then returns it (extra CITY) to the
 * city screen's request ModWeatherStyle1CityActivity.ADD_CITY.
 */
public class ModWeatherStyle1AddCityActivity extends BaseSimpleActivity {

    /** The result's extra: the city's name. */
    public static final String CITY = "city";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_add_city_layout);
        actionBar.setTitle(getString(R.string.weather_add_city));
        String bg = getIntent().getStringExtra("bg");
        if (bg != null) {
            ImageLoaderUtil.loadingImg(this, bg, (ImageView) findViewById(R.id.weather_add_bg), 0);
        }
        final EditText input = (EditText) findViewById(R.id.weather_add_input);
        findViewById(R.id.weather_add_ok).setOnClickListener(v -> pick(input.getText().toString().trim()));
        final String[] cities = getResources().getStringArray(R.array.weather_hot_cities);
        ListView list = (ListView) findViewById(R.id.weather_add_list);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.weather_city_name_item, cities));
        list.setOnItemClickListener((parent, view, position, id) -> pick(cities[position]));
    }

    /**
     * Returns the city (an empty name is none).
     */
    private void pick(String city) {
        if (city.isEmpty()) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(CITY, city));
        goBack();
    }
}
