/*
 * Holds one weather snapshot as plain string fields, plus a list of WeatherIndexBean entries and a
 * list of image URLs, and moves it between Android components as a Parcelable. writeToParcel
 * writes every field in one fixed sequence, and CREATOR.createFromParcel reads them back in
 * exactly that sequence into a fresh instance. The two methods share no state and carry no field
 * names or version marker, so they work only while their orders match. The getters and setters
 * store and return the field references directly, with no copying and no validation.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WeatherBean implements Parcelable {

    private String id;
    private String city_name;
    private String cur_temp;
    private String weather_brief;
    private String update_time;
    private String temp_range;
    private String wind_level;
    private String humidity;
    private String ray;
    private String air_index;
    private String air_quality;
    /**背景url*/
    private String bg_img_url;
    private String pm2_5;
    private String pm10;
    private String no2;
    private String so2;
    private String co;
    private String o3;
    private String air_refresh_time;
    private String high_temp;
    private String low_temp;
    private String format_date;
    /**
     * 表情
     */
    private String weather_font;

    /**
     * Read back from a parcel with WeatherIndexBean's class loader, so the element class can be
     * resolved when the list is rebuilt.
     */
    private List<WeatherIndexBean> weather_index_list;
    /**
     * Read back with String's class loader, which is the bootstrap loader (null); strings need no
     * custom loader.
     */
    private List<String> image_url_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCur_temp() {
        return cur_temp;
    }

    public void setCur_temp(String cur_temp) {
        this.cur_temp = cur_temp;
    }

    public String getWeather_brief() {
        return weather_brief;
    }

    public void setWeather_brief(String weather_brief) {
        this.weather_brief = weather_brief;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getTemp_range() {
        return temp_range;
    }

    public void setTemp_range(String temp_range) {
        this.temp_range = temp_range;
    }

    public String getWind_level() {
        return wind_level;
    }

    public void setWind_level(String wind_level) {
        this.wind_level = wind_level;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getRay() {
        return ray;
    }

    public void setRay(String ray) {
        this.ray = ray;
    }

    public String getAir_index() {
        return air_index;
    }

    public void setAir_index(String air_index) {
        this.air_index = air_index;
    }

    public String getAir_quality() {
        return air_quality;
    }

    public void setAir_quality(String air_quality) {
        this.air_quality = air_quality;
    }

    public String getBg_img_url() {
        return bg_img_url;
    }

    public void setBg_img_url(String bg_img_url) {
        this.bg_img_url = bg_img_url;
    }

    public String getPm2_5() {
        return pm2_5;
    }

    public void setPm2_5(String pm2_5) {
        this.pm2_5 = pm2_5;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getNo2() {
        return no2;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public String getSo2() {
        return so2;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public String getAir_refresh_time() {
        return air_refresh_time;
    }

    public void setAir_refresh_time(String air_refresh_time) {
        this.air_refresh_time = air_refresh_time;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it also change this bean.
     */
    public List<WeatherIndexBean> getWeather_index_list() {
        return weather_index_list;
    }

    public void setWeather_index_list(List<WeatherIndexBean> weather_index_list) {
        this.weather_index_list = weather_index_list;
    }

    public List<String> getImage_url_list() {
        return image_url_list;
    }

    public void setImage_url_list(List<String> image_url_list) {
        this.image_url_list = image_url_list;
    }

    public String getHigh_temp() {
        return high_temp;
    }

    public void setHigh_temp(String high_temp) {
        this.high_temp = high_temp;
    }

    public String getLow_temp() {
        return low_temp;
    }

    public void setLow_temp(String low_temp) {
        this.low_temp = low_temp;
    }

    public String getFormat_date() {
        return format_date;
    }

    public void setFormat_date(String format_date) {
        this.format_date = format_date;
    }

    public String getWeather_font() {
        return weather_font;
    }

    public void setWeather_font(String weather_font) {
        this.weather_font = weather_font;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(city_name);
        parcel.writeString(cur_temp);
        parcel.writeString(weather_brief);
        parcel.writeString(update_time);
        parcel.writeString(temp_range);
        parcel.writeString(wind_level);
        parcel.writeString(humidity);
        parcel.writeString(ray);
        parcel.writeString(air_index);
        parcel.writeString(air_quality);
        parcel.writeString(bg_img_url);
        parcel.writeString(pm2_5);
        parcel.writeString(pm10);
        parcel.writeString(no2);
        parcel.writeString(so2);
        parcel.writeString(co);
        parcel.writeString(o3);
        parcel.writeString(air_refresh_time);
        parcel.writeString(high_temp);
        parcel.writeString(low_temp);
        // weather_font is written before format_date, the reverse of their declaration order; the
        // reader follows the same swap, and reordering only one side would put each value into the
        // other field.
        parcel.writeString(weather_font);
        parcel.writeString(format_date);
        // writeList also handles a null list by writing a marker, and readArrayList then gives
        // null back, so a missing list survives the round trip as null.
        parcel.writeList(weather_index_list);
        parcel.writeList(image_url_list);
    }


    /**
     * Android finds the unmarshaller through this public static field, which must be named
     * CREATOR.
     */
    public static final Parcelable.Creator<WeatherBean> CREATOR = new Parcelable.Creator<WeatherBean>() {

        @Override
        public WeatherBean[] newArray(int size) {
            // Returns an array of nulls that the framework fills afterwards.
            return new WeatherBean[size];
        }

        @Override
        public WeatherBean createFromParcel(Parcel in) {
            // Builds the bean with the implicit no-argument constructor and assigns the private
            // fields directly, which the nested anonymous class is allowed to do.
            WeatherBean bean = new WeatherBean();
            bean.id = in.readString();
            bean.city_name = in.readString();
            bean.cur_temp = in.readString();
            bean.weather_brief = in.readString();
            bean.update_time = in.readString();
            bean.temp_range = in.readString();
            bean.wind_level = in.readString();
            bean.humidity = in.readString();
            bean.ray = in.readString();
            bean.air_index = in.readString();
            bean.air_quality = in.readString();
            bean.bg_img_url = in.readString();
            bean.pm2_5 = in.readString();
            bean.pm10 = in.readString();
            bean.no2 = in.readString();
            bean.so2 = in.readString();
            bean.co = in.readString();
            bean.o3 = in.readString();
            bean.air_refresh_time = in.readString();
            bean.high_temp = in.readString();
            bean.low_temp = in.readString();
            bean.weather_font = in.readString();
            bean.format_date = in.readString();
            // readArrayList returns a raw ArrayList, so its element type is not checked here.
            bean.weather_index_list = in.readArrayList(WeatherIndexBean.class.getClassLoader());
            bean.image_url_list = in.readArrayList(String.class.getClassLoader());
            return bean;
        }
    };
}
