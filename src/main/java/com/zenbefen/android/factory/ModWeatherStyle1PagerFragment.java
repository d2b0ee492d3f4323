package com.zenbefen.android.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zenbefen.android.factory.adapter.WeatherNewsAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.WeatherConsBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.fancy.FancyCoverFlow;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.WeatherConstellationView;
import com.zenbefen.android.factory.views.WeatherQualityView;
import com.zenbefen.android.factory.views.WeatherReportView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One city's weather page (opened by link with the argument CITY): the forecast chart and the air
 * quality from the module's "weather" URL, the horoscope of a sign from its "constellation" URL
 * (today's sign first, then the one the user picks), and the city's weather news from its "news"
 * URL, all in one list.
 */
public class ModWeatherStyle1PagerFragment extends BaseSimpleFragment {

    /** The argument: the city's name. */
    public static final String CITY = "city";

    private String city;
    private WeatherReportView reportView;
    private WeatherQualityView qualityView;
    private WeatherConstellationView constellationView;
    private final List<NewsBean> news = new ArrayList<>();
    private WeatherNewsAdapter newsAdapter;

    /**
     * The module's URL of that api name, with the param (URL-encoded) as its query.
     */
    public static String getUrl(Map<String, String> module_data, String api, String key, String value) {
        String encoded;
        try {
            encoded = URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            encoded = value;
        }
        return ConfigureUtils.getUrl(ConfigureUtils.getUrl(module_data, api), Collections.singletonMap(key, encoded));
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        city = getArguments() == null ? null : getArguments().getString(CITY);
        actionBar.setTitle(city);
        LinearLayout header = new LinearLayout(mContext);
        header.setOrientation(LinearLayout.VERTICAL);
        reportView = new WeatherReportView(mContext);
        qualityView = new WeatherQualityView(mContext);
        constellationView = new WeatherConstellationView(mContext);
        header.addView(reportView);
        header.addView(qualityView);
        header.addView(constellationView);
        ListView list = new ListView(mContext);
        list.setBackgroundColor(getResources().getColor(R.color.weather_background));
        list.addHeaderView(header, null, false);
        newsAdapter = new WeatherNewsAdapter(mContext, news);
        list.setAdapter(newsAdapter);
        mContentView = list;
        loadWeather();
        loadNews();
        FancyCoverFlow signs = (FancyCoverFlow) constellationView.findViewById(R.id.fancyCoverFlow);
        loadConstellation(signs.getSelectedItemPosition() % 12 + 1);
        return list;
    }

    private void loadWeather() {
        mDataRequestUtil.request(getUrl(module_data, "weather", CITY, city), response -> {
            WeatherStye1Bean weather = JsonUtil.getJsonBean(response, WeatherStye1Bean.class);
            if (weather != null && weather.getDailyBean() != null && !weather.getDailyBean().isEmpty()) {
                reportView.setData(weather);
                qualityView.setData(weather);
            }
        }, error -> {
        });
    }

    private void loadNews() {
        mDataRequestUtil.request(getUrl(module_data, "news", CITY, city), response -> {
            NewsBean[] items = JsonUtil.getJsonBean(response, NewsBean[].class);
            if (items != null) {
                news.clear();
                news.addAll(Arrays.asList(items));
                newsAdapter.notifyDataSetChanged();
            }
        }, error -> {
        });
    }

    /**
     * Loads and shows the horoscope of the sign n (1 for the sign from January 20 on, ... 12).
     */
    public void loadConstellation(int n) {
        mDataRequestUtil.request(getUrl(module_data, "constellation", "sign", String.valueOf(n)), response -> {
            WeatherConsBean bean = JsonUtil.getJsonBean(response, WeatherConsBean.class);
            if (bean != null) {
                constellationView.setData(bean, this);
            }
        }, error -> {
        });
    }
}
