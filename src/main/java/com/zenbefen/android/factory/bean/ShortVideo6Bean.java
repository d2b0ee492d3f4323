/*
 * Holds one short-video item as 27 String fields and implements Parcelable so an instance can be
 * flattened into an Android Parcel and rebuilt from it. writeToParcel writes every field as a
 * string in a fixed sequence, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same sequence. That sequence differs from the declaration order, so it is the
 * write and read lists, not the field list, that must stay aligned. The public no-arg constructor
 * and the setters build instances directly, leaving any unset field null.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The framework finds the CREATOR field at the end of the class by name to rebuild instances of
 * this type.
 */
public class ShortVideo6Bean implements Parcelable {
    private String id;
    private String userName;
    private String title;//标题
    private String brief;//简介
    private String publishTime;//发布时间
    private String sortId;//归类id
    private String columnName;//栏目头部name
    private String isPraise;//当前用户是否点赞
    private String praiseNum;//总点赞数
    private String commentNum;//评论数
    private String indexPic;//缩略图或者图片
    private String is_svideo;//视频type
    private String videoUrl;//视频地址
    private String videoIndexPic;//视频缩略图
    /**
     * Width and height are text; a caller computing an aspect ratio must parse both, for example
     * "16" and "9" give 16/9.
     */
    private String ratioWidth;//relate等比的宽
    private String ratioHeight;//relate等比的高
    private String contentUrl;
    private String publish_time_stamp;
    private String click_num;
    private String moduleId;
    private String siteId;
    private String bundleId;
    private String columnId;
    private String contentFromId;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getPublish_time_stamp() {
        return publish_time_stamp;
    }

    public void setPublish_time_stamp(String publish_time_stamp) {
        this.publish_time_stamp = publish_time_stamp;
    }

    /**
     * Declared after some accessors, yet written as the last three parcel entries, positions 25 to
     * 27, after contentFromId.
     */
    private String contentId;
    private String subscribeAvatar;
    private String subscribeNickname;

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

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(String isPraise) {
        this.isPraise = isPraise;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getVideoIndexPic() {
        return videoIndexPic;
    }

    public void setVideoIndexPic(String videoIndexPic) {
        this.videoIndexPic = videoIndexPic;
    }

    public String getIs_svideo() {
        return is_svideo;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(String ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public String getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(String ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getContentFromId() {
        return contentFromId;
    }

    public void setContentFromId(String contentFromId) {
        this.contentFromId = contentFromId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getSubscribeAvatar() {
        return subscribeAvatar;
    }

    public void setSubscribeAvatar(String subscribeAvatar) {
        this.subscribeAvatar = subscribeAvatar;
    }

    public String getSubscribeNickname() {
        return subscribeNickname;
    }

    public void setSubscribeNickname(String subscribeNickname) {
        this.subscribeNickname = subscribeNickname;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors, so
     * CONTENTS_FILE_DESCRIPTOR is not set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 27 fields with writeString in one fixed order; flags goes unused since no nested
     * Parcelable is written. A new field needs a writeString here and a readString at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.userName);
        dest.writeString(this.title);
        dest.writeString(this.brief);
        dest.writeString(this.publishTime);
        dest.writeString(this.sortId);
        dest.writeString(this.columnName);
        dest.writeString(this.isPraise);
        dest.writeString(this.praiseNum);
        dest.writeString(this.commentNum);
        dest.writeString(this.indexPic);
        dest.writeString(this.videoUrl);
        dest.writeString(this.videoIndexPic);
        dest.writeString(this.ratioWidth);
        dest.writeString(this.ratioHeight);
        dest.writeString(this.contentUrl);
        dest.writeString(this.publish_time_stamp);
        dest.writeString(this.click_num);
        dest.writeString(this.moduleId);
        dest.writeString(this.siteId);
        dest.writeString(this.bundleId);
        dest.writeString(this.columnId);
        // is_svideo is written 23rd, after columnId, not at its declared place between indexPic
        // and videoUrl.
        dest.writeString(this.is_svideo);
        dest.writeString(this.contentFromId);
        dest.writeString(this.contentId);
        dest.writeString(this.subscribeAvatar);
        dest.writeString(this.subscribeNickname);
    }

    /**
     * Leaves all 27 fields null until the setters fill them.
     */
    public ShortVideo6Bean() {
    }

    /**
     * Each readString takes the next string from the parcel's current position, so one missing or
     * extra read shifts every later field: dropping the userName read would load the user name
     * into title and move each following value one member along.
     */
    protected ShortVideo6Bean(Parcel in) {
        // read order must match writeToParcel
        this.id = in.readString();
        this.userName = in.readString();
        this.title = in.readString();
        this.brief = in.readString();
        this.publishTime = in.readString();
        this.sortId = in.readString();
        this.columnName = in.readString();
        this.isPraise = in.readString();
        this.praiseNum = in.readString();
        this.commentNum = in.readString();
        this.indexPic = in.readString();
        this.videoUrl = in.readString();
        this.videoIndexPic = in.readString();
        this.ratioWidth = in.readString();
        this.ratioHeight = in.readString();
        this.contentUrl = in.readString();
        this.publish_time_stamp = in.readString();
        this.click_num = in.readString();
        this.moduleId = in.readString();
        this.siteId = in.readString();
        this.bundleId = in.readString();
        this.columnId = in.readString();
        // Read 23rd, matching the slot where writeToParcel puts is_svideo.
        this.is_svideo = in.readString();
        this.contentFromId = in.readString();
        this.contentId = in.readString();
        this.subscribeAvatar = in.readString();
        this.subscribeNickname = in.readString();
    }

    /**
     * Parcelable needs this public static final field named CREATOR; createFromParcel hands the
     * parcel to the protected constructor, and newArray returns an array of the given size filled
     * with null.
     */
    public static final Parcelable.Creator<ShortVideo6Bean> CREATOR = new Parcelable.Creator<ShortVideo6Bean>() {
        @Override
        public ShortVideo6Bean createFromParcel(Parcel source) {
            return new ShortVideo6Bean(source);
        }

        @Override
        public ShortVideo6Bean[] newArray(int size) {
            return new ShortVideo6Bean[size];
        }
    };
}
