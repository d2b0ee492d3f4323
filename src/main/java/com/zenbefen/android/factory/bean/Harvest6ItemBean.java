package com.zenbefen.android.factory.bean;

/**
 * An item of the harvest lists (the subscribed rows and the slides): the news item's fields, the
 * site (creator) it comes from, its pictures, unread count, praise count and state, and for an ad
 * its ad reply.
 */
public class Harvest6ItemBean extends NewsBean {

    private String site_id;
    private String content_id;
    private String content_url;
    private String infoId;
    private String from;
    private String indexPic;
    private String name;
    private String type;
    private String brief;
    /**
     * Counts are kept as Strings; callers parse them and must allow for null.
     */
    private String unread_total;
    private String praise_num;
    /**
     * Local praise state; setPraise and setPraise_num change it after the user acts.
     */
    private boolean isPraise;
    /**
     * When true, response holds the ad reply.
     */
    private boolean isAd;
    /**
     * Declared as Object, so readers must cast to the ad type they expect.
     */
    private Object response;

    public String getSite_id() {
        return site_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getFrom() {
        return from;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getBrief() {
        return brief;
    }

    public String getUnread_total() {
        return unread_total;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public boolean isAd() {
        return isAd;
    }

    public Object getResponse() {
        return response;
    }
}
