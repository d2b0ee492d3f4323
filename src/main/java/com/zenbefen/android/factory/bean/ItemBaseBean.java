/*
 * Gives every list item one shared set of string fields, with plain getter and setter pairs and no
 * logic of its own. Because the accessors are non-final, a subclass can answer from its own fields
 * while these stay null, so item data should be read through the getters. Serializable carries
 * down to subclasses such as NewsBean, so a subclass's own fields must also be serializable for
 * the whole item to be written.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * The fields that every content item of a list has. Subclasses may keep some of them in fields of
 * their own and override the accessors (SearchResultBean does).
 */
public class ItemBaseBean implements Serializable {

    private String id;
    private String title;
    private String imgUrl;
    private String column_id;
    private String column_name;
    private String outlink;
    private String bundle_id;
    private String module_id;
    private String content_fromid;
    /**
     * duration and format_duration are stored apart, and neither is computed from the other here.
     * A caller that changes one should set both so they do not disagree.
     */
    private String duration;
    private String format_duration;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFormat_duration() {
        return format_duration;
    }

    public void setFormat_duration(String format_duration) {
        this.format_duration = format_duration;
    }
}
