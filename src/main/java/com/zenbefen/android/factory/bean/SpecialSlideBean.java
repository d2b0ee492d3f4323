package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * A topic's detail (special_detail): its id, title, picture and brief, and its columns (each a
 * column_id and column_name), whose items special_content pages.
 */
public class SpecialSlideBean extends ItemBaseBean {

    private String brief;
    /**
     * Each column is a plain ItemBaseBean. Its column_id and column_name name the page that
     * special_content fills.
     */
    private List<ItemBaseBean> columns;

    public String getBrief() {
        return brief;
    }

    /**
     * Returns the list itself, not a copy. It is null when there are no columns.
     */
    public List<ItemBaseBean> getColumns() {
        return columns;
    }
}
