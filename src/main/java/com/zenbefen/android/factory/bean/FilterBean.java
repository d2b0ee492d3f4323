package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A clip's filter: its name and its type ("" for none).
 */
public class FilterBean implements Serializable {

    public String name;
    /**
     * An empty string, not null, means no filter.
     */
    public String type;

    public FilterBean(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
