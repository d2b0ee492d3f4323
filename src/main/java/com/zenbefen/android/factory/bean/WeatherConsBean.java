package com.zenbefen.android.factory.bean;

/**
 * One sign's horoscope for the day: the scores (0 to 5) of the whole day (zhys), love (aqys),
 * money (lctz) and work (gzzk), and the texts: the summary (zhgs), health (jkzs), lucky colour
 * (xyys), lucky number (xysz) and the sign that matches (spxz).
 */
public class WeatherConsBean {

    /**
     * The four scores are text holding 0 to 5. Parse them before use, e.g. "4" means 4 out of 5.
     */
    private String zhys;
    private String aqys;
    private String lctz;
    private String gzzk;
    private String zhgs;
    private String jkzs;
    private String xyys;
    private String xysz;
    /**
     * The matching sign's name: text to show, not a score.
     */
    private String spxz;

    public String getZhys() {
        return zhys;
    }

    public String getAqys() {
        return aqys;
    }

    public String getLctz() {
        return lctz;
    }

    public String getGzzk() {
        return gzzk;
    }

    public String getZhgs() {
        return zhgs;
    }

    public String getJkzs() {
        return jkzs;
    }

    public String getXyys() {
        return xyys;
    }

    public String getXysz() {
        return xysz;
    }

    public String getSpxz() {
        return spxz;
    }
}
