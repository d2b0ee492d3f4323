package com.zenbefen.android.factory.bean;

/**
 * A date of the forecast chart: its weekday's name, month and day of the month (unpadded).
 */
public class Weather2DataBean {

    /**
     * All final: a date is built once and never changes. Month and day are unpadded, e.g. month
     * "3", day "7", never "03".
     */
    private final String weekDay;
    private final String month;
    private final String day;

    public Weather2DataBean(String weekDay, String month, String day) {
        this.weekDay = weekDay;
        this.month = month;
        this.day = day;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }
}
