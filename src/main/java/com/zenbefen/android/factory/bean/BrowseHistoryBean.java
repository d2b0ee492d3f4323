/*
 * Holds one opened item as plain mutable state: each field has a getter and setter pair with no
 * checks, defaults or links between fields, so a row reads back exactly as its setters left it.
 * Unset strings stay null and browse_time stays 0 until something sets them.
 */
package com.zenbefen.android.factory.bean;

/**
 * A FinalDb row of the browse history: an item that the user opened (its id is the row's key),
 * its content ids, picture, link, module, title, publish time and brief, and when it was opened
 * (ms).
 */
public class BrowseHistoryBean {

    /**
     * Nothing here fills in the key, so a bean whose id was never set carries null.
     */
    private String id;
    private String content_id;
    private String content_fromid;
    private String imgUrl;
    private String outlink;
    private String module_id;
    private String title;
    /**
     * Kept as text just as it was given. Unlike browse_time, it is never parsed or compared here.
     */
    private String publish_time;
    private String brief;
    /**
     * A primitive long, so a row whose time was never set reads as 0 rather than null.
     */
    private long browse_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public long getBrowse_time() {
        return browse_time;
    }

    public void setBrowse_time(long browse_time) {
        this.browse_time = browse_time;
    }
}
