package com.zenbefen.android.factory.bean;

/**
 * A saved city of the weather module (a FinalDb row, key id): its name, and the temperature and
 * icon URL of its weather as the city screen last loaded them.
 */
public class WeatherCityBean {

    /**
     * The FinalDb key, with no accessor here; an unsaved bean keeps 0.
     */
    private int id;
    private String city_name;
    /**
     * Can be stale until the city screen loads the city again. A city never loaded may hold null.
     */
    private String city_temp;
    private String city_img;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_temp() {
        return city_temp;
    }

    public void setCity_temp(String city_temp) {
        this.city_temp = city_temp;
    }

    public String getCity_img() {
        return city_img;
    }

    public void setCity_img(String city_img) {
        this.city_img = city_img;
    }
}
