/*
 * Carries one search hit as a mutable record of text fields plus an int viewType, filled through
 * setters and read back unchanged by getters. Many accessors carry @Override, so ItemBaseBean or
 * its supertypes declare them, and code that works with the base type reads the values stored
 * here. A hit can hold further SearchResultBean entries in mask_word, and search_status and
 * search_msg carry status text alongside the item data. toString prints only an identifying subset
 * of the fields.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * Keeps private fields of its own for id, title, outlink and other overridden properties and
 * routes the base accessors to them, so a value set through either type is read back from this
 * class's field by dynamic dispatch.
 */
public class SearchResultBean extends ItemBaseBean {
    private String id;
    private String title;
    /**
     * Yes/no flags such as ishaveimg and ishavevideo are text, not boolean, so callers compare the
     * exact string that was set.
     */
    private String ishaveimg;//是否有图片
    private String ishavevideo;//是否有视频
    private String img_url;
    private String video_url;
    private String column_name;
    private String outlink;//跳转链接
    private String time;
    /**
     * The only non-String field; as an int it defaults to 0 when never set, whereas every String
     * field defaults to null.
     */
    private int viewType;
    private String module_id;
    private String content_fromid;
    private String bundle_id;
    private String duration;// 视频时长
    private String relation_id;

    private String label;
    private String gender;
    private String user_name;
    private String avatar;

    private String is_con;
    private String total_praise;
    private String org_name;

    private String catlog_content_url;
    private String format_duration;// 显示视频时长
    private String recId;
    private String is_payment;

    private String search_status;
    private String search_msg;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String getOutlink() {
        return outlink;
    }

    @Override
    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    @Override
    public String getBundle_id() {
        return bundle_id;
    }

    @Override
    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    @Override
    public String getModule_id() {
        return module_id;
    }

    @Override
    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    @Override
    public String getContent_fromid() {
        return content_fromid;
    }

    @Override
    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getIshaveimg() {
        return ishaveimg;
    }

    public void setIshaveimg(String ishaveimg) {
        this.ishaveimg = ishaveimg;
    }

    public String getIshavevideo() {
        return ishavevideo;
    }

    public void setIshavevideo(String ishavevideo) {
        this.ishavevideo = ishavevideo;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    @Override
    public String getColumn_name() {
        return column_name;
    }

    @Override
    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public String getIs_con() {
        return is_con;
    }

    public void setIs_con(String is_con) {
        this.is_con = is_con;
    }

    public String getTotal_praise() {
        return total_praise;
    }

    public void setTotal_praise(String total_praise) {
        this.total_praise = total_praise;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * duration and format_duration are independent fields; neither setter computes or updates the
     * other.
     */
    @Override
    public String getDuration() {
        return duration;
    }

    @Override
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    @Override
    public String toString() {
        // Prints id through bundle_id only; viewType, duration, relation_id, the user and status
        // fields and mask_word are left out. A null field prints as null inside the quotes, for
        // example id='null'.
        return "SearchResultBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", ishaveimg='" + ishaveimg + '\'' +
                ", ishavevideo='" + ishavevideo + '\'' +
                ", img_url='" + img_url + '\'' +
                ", video_url='" + video_url + '\'' +
                ", column_name='" + column_name + '\'' +
                ", outlink='" + outlink + '\'' +
                ", time='" + time + '\'' +
                ", module_id='" + module_id + '\'' +
                ", content_fromid='" + content_fromid + '\'' +
                ", bundle_id='" + bundle_id + '\'' +
                '}';
    }

    public String getCatlog_content_url() {
        return catlog_content_url;
    }

    public void setCatlog_content_url(String catlog_content_url) {
        this.catlog_content_url = catlog_content_url;
    }

    @Override
    public String getFormat_duration() {
        return format_duration;
    }

    @Override
    public void setFormat_duration(String format_duration) {
        this.format_duration = format_duration;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getIs_payment() {
        return is_payment;
    }

    public void setIs_payment(String is_payment) {
        this.is_payment = is_payment;
    }

    /**
     * Nested hits of this same type, so an entry can carry a list of its own in turn; held by
     * reference and null until set.
     */
    private ArrayList<SearchResultBean> mask_word;

    public ArrayList<SearchResultBean> getMask_word() {
        return mask_word;
    }

    public void setMask_word(ArrayList<SearchResultBean> mask_word) {
        this.mask_word = mask_word;
    }

    /**
     * search_status and search_msg are stored as given, with no parsing or checking in this class.
     */
    public String getSearch_status() {
        return search_status;
    }

    public void setSearch_status(String search_status) {
        this.search_status = search_status;
    }

    public String getSearch_msg() {
        return search_msg;
    }

    public void setSearch_msg(String search_msg) {
        this.search_msg = search_msg;
    }
}
