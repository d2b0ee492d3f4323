package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * One city's weather as the server gives it: the days of the forecast, and the air quality (AQI,
 * its level, the pollutants) with the time it was published (update_timestamp, seconds since the
 * epoch).
 */
public class WeatherStye1Bean {

    /**
     * AQI and pollutant values are text exactly as sent. Parse them before comparing or drawing.
     */
    private String aqi;
    private String qlty;
    private String pm25;
    private String pm10;
    private String no2;
    private String so2;
    private String co;
    private String o3;
    /**
     * Seconds, not milliseconds. Multiply by 1000 for Java time, e.g. "60" is 60,000 ms after the
     * epoch.
     */
    private String update_timestamp;
    /**
     * One entry per forecast day, in the reply's order. It is null when the reply has none.
     */
    private List<WeatherDayBean> dailyBean;

    public String getAqi() {
        return aqi;
    }

    public String getQlty() {
        return qlty;
    }

    public String getPm25() {
        return pm25;
    }

    public String getPm10() {
        return pm10;
    }

    public String getNo2() {
        return no2;
    }

    public String getSo2() {
        return so2;
    }

    public String getCo() {
        return co;
    }

    public String getO3() {
        return o3;
    }

    public String getUpdate_timestamp() {
        return update_timestamp;
    }

    public List<WeatherDayBean> getDailyBean() {
        return dailyBean;
    }
}
