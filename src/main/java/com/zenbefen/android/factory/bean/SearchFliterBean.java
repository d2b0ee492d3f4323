package com.zenbefen.android.factory.bean;

/**
 * One entry of a search filter row: its title, and the bundle_id (type row) or the day count
 * (time row) that it picks.
 */
public class SearchFliterBean {

    private String title;
    /**
     * Only one of bundle_id and day is meant per entry: bundle_id in the type row, day in the time
     * row.
     */
    private String bundle_id;
    private String day;

    public String getTitle() {
        return title;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public String getDay() {
        return day;
    }
}
