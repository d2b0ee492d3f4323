package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One life index of a city's weather (WeatherBean's weather_index_list); Serializable, so that
 * the list goes through a Parcel.
 */
public class WeatherIndexBean implements Serializable {
}
