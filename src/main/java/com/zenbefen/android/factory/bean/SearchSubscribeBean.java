package com.zenbefen.android.factory.bean;

/**
 * A suggested subscription of a search (a column that matches the keyword): its title,
 * picture and link.
 */
public class SearchSubscribeBean {

    /**
     * There are no setters, so code here only reads these fields; any field left unfilled reads as
     * null.
     */
    private String title;
    private String img_url;
    private String outlink;

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getOutlink() {
        return outlink;
    }
}
