package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * A news item of a list, a marquee or the hot-search words: the item fields, its source and
 * publish time, and for a weather item the rolling entries.
 */
public class NewsBean extends ItemBaseBean {

    private String source;
    /**
     * Kept as the string sent; not parsed here.
     */
    private String publish_time;
    /**
     * Null for items that are not weather items, so check it before iterating.
     */
    private List<NewsRollBean> rollList;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public List<NewsRollBean> getRollList() {
        return rollList;
    }

    public void setRollList(List<NewsRollBean> rollList) {
        this.rollList = rollList;
    }
}
