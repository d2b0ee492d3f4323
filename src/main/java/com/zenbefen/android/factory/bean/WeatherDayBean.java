package com.zenbefen.android.factory.bean;

/**
 * One day of a forecast: the day and night icons, the highest and lowest temperature (whole
 * degrees), the night's weather, the wind's direction and force.
 */
public class WeatherDayBean {

    private ImageData icon_d;
    private ImageData icon_n;
    /**
     * Whole degrees as text, e.g. "28" and "19". Parse both before comparing, since as strings "9"
     * sorts after "19".
     */
    private String tmpMax;
    private String tmpMin;
    /**
     * Only the night's weather text is kept; this bean holds no day text.
     */
    private String txt_n;
    private String dir;
    private String sc;

    public ImageData getIcon_d() {
        return icon_d;
    }

    public ImageData getIcon_n() {
        return icon_n;
    }

    public String getTmpMax() {
        return tmpMax;
    }

    public String getTmpMin() {
        return tmpMin;
    }

    public String getTxt_n() {
        return txt_n;
    }

    public String getDir() {
        return dir;
    }

    public String getSc() {
        return sc;
    }
}
