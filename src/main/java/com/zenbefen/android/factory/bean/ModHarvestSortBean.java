package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One row of the harvest sort list (ModHarvestStyle6SortAdapter): its id and title.
 */
public class ModHarvestSortBean implements Serializable {

    /**
     * The id is a String, as sent, and is not parsed here.
     */
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
