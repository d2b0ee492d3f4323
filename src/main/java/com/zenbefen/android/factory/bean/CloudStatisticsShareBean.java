/*
 * Carries one item's context to the statistics and share code as independent string fields.
 * Nothing here derives one field from another or checks them. Because the class is Serializable, a
 * filled bean can be put whole into a Bundle or an Intent extra and read back on the other side.
 * Every field starts null, and a setter given null stores null.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * What the statistics reports and the share panel know of one content item: its ids (site,
 * bundle, module, column, content), title, publish time, content type, share URL, praise count
 * and the action that led to it.
 */
public class CloudStatisticsShareBean implements Serializable {

    private String site_id;
    /**
     * Each id is stored on its own, so setting one never fills or clears another.
     */
    private String bundle_id;
    private String column_id;
    private String column_name;
    private String content_fromid;
    private String content_id;
    private String publish_time;
    private String title;
    private String module_id;
    private String content_type;
    /**
     * Separate from content_id. The two are set and read independently here, and neither is copied
     * into the other.
     */
    private String id;
    /**
     * Holds the action text as given. This class never reads or interprets it.
     */
    private String statiticsPreAction;
    private String shareUrl;
    /**
     * A count held as a String, so a caller that adds to it must parse it first and write the new
     * text back with setPraise_num. A non-numeric or null value is stored as is.
     */
    private String praise_num;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatiticsPreAction() {
        return statiticsPreAction;
    }

    public void setStatiticsPreAction(String statiticsPreAction) {
        this.statiticsPreAction = statiticsPreAction;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }
}
