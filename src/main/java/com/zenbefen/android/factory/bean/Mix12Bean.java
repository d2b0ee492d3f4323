/*
 * Extends ItemBaseBean with the extra state a feed item carries: subscription data, dislike
 * reasons, praise and share counts, nested lists of more Mix12Bean items, layout margin flags and
 * exposure tracking. Every accessor stores or returns the field reference directly, so lists
 * passed in or out are shared with the caller rather than copied. Nesting is recursive, since
 * portraitList, commentList, recommendList and marqueeList all hold Mix12Bean objects.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

public class Mix12Bean extends ItemBaseBean {

    private String subscribeTime;
    private String subscribe_id;
    private String subscribeBrief;
    /**
     * isSubscribe holds its flag as text, unlike the boolean isPraise, so it starts as null rather
     * than false.
     */
    private String isSubscribe;
    /**
     * Holds ReasonBean entries and stays null until setFeedbacks is called, since no list is
     * created here.
     */
    private ArrayList<ReasonBean> feedbacks;// 不感兴趣
    private boolean isPraise;//是否点过赞
    private String cityName;
    /**
     * share_num, offset and child_num are Strings, so they hold whatever text was set and are not
     * parsed or checked here.
     */
    private String share_num;
    private String offset;
    /**
     * portraitList, commentList and recommendList start null; no empty lists are allocated, so
     * readers have to check for null before iterating.
     */
    private ArrayList<Mix12Bean>portraitList;
    private String commentPic;
    private ArrayList<Mix12Bean> commentList;
    private ArrayList<Mix12Bean> recommendList;
    private boolean isFuse;
    /**
     * Each list element is an array, so one entry groups several Mix12Bean items together.
     */
    private ArrayList<Mix12Bean[]>marqueeList;
    private String _ext_tag;
    private boolean needRefresh;    //是否需要刷新

    private String is_news_flash;
    private String super_title;
    private String xz_tag;
    private ArrayList<Mix12SubscribeListBean> subscribeBeans;
    private String child_num;
    /**
     * Both margin flags start false and change only through their setters.
     */
    private boolean needMarginTop = false;
    private boolean needMarginBottom = false;

    public boolean isNeedMarginTop() {
        return needMarginTop;
    }
    public void setNeedMarginTop(boolean needMarginTop) {
        this.needMarginTop = needMarginTop;
    }
    public boolean isNeedMarginBottom() {
        return needMarginBottom;
    }
    public void setNeedMarginBottom(boolean needMarginBottom) {
        this.needMarginBottom = needMarginBottom;
    }

    public ArrayList<Mix12Bean> getPortraitList() {
        return portraitList;
    }

    public void setPortraitList(ArrayList<Mix12Bean> portrait) {
        this.portraitList = portrait;
    }
    public String getCommentPic() {
        return commentPic;
    }

    public void setCommentPic(String commentPic) {
        this.commentPic = commentPic;
    }

    public ArrayList<Mix12Bean> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<Mix12Bean> commentList) {
        this.commentList = commentList;
    }

    public ArrayList<Mix12Bean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(ArrayList<Mix12Bean> recommendList) {
        this.recommendList = recommendList;
    }


    public boolean isFuse() {
        return isFuse;
    }

    public void setFuse(boolean fuse) {
        isFuse = fuse;
    }

    public ArrayList<Mix12Bean[]> getMarqueeList() {
        return marqueeList;
    }

    public void setMarqueeList(ArrayList<Mix12Bean[]> marqueeList) {
        this.marqueeList = marqueeList;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
    public String getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getSubscribeBrief() {
        return subscribeBrief;
    }

    public void setSubscribeBrief(String subscribeBrief) {
        this.subscribeBrief = subscribeBrief;
    }
    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean isPraise) {
        this.isPraise = isPraise;
    }
    /**
     * Returns a raw ArrayList, so callers see elements as Object and must cast each one to
     * ReasonBean themselves.
     */
    public ArrayList getFeedbacks() {
        return feedbacks;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }


    /**
     * Stores the list reference as given; passing null makes getFeedbacks return null.
     */
    public void setFeedbacks(ArrayList<ReasonBean> feedbacks) {
        this.feedbacks = feedbacks;}

    public ArrayList<Mix12SubscribeListBean> getSubscribeBeans() {
        return subscribeBeans;
    }

    public void setSubscribeBeans(ArrayList<Mix12SubscribeListBean> subscribeBeans) {
        this.subscribeBeans = subscribeBeans;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String get_ext_tag() {
        return _ext_tag;
    }

    public void set_ext_tag(String _ext_tag) {
        this._ext_tag = _ext_tag;
    }

    public String getIs_news_flash() {
        return is_news_flash;
    }

    public void setIs_news_flash(String is_news_flash) {
        this.is_news_flash = is_news_flash;
    }

    public String getSuper_title() {
        return super_title;
    }

    public void setSuper_title(String super_title) {
        this.super_title = super_title;
    }

    public String getXz_tag() {
        return xz_tag;
    }

    public void setXz_tag(String xz_tag) {
        this.xz_tag = xz_tag;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }


    /**
     * recId is stored and returned unchanged and takes part in no other logic in this class.
     */
    private String recId;

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    /**
     * 埋点相关
     */
    private long explosureTime;     //曝光时间
    /**
     * explosureTime and isExplosured start at 0 and false, and nothing here ties them together:
     * setting one leaves the other as it was.
     */
    private boolean isExplosured;   //是否已曝光

    public long getExplosureTime() {
        return explosureTime;
    }

    public void setExplosureTime(long explosureTime) {
        this.explosureTime = explosureTime;
    }

    public boolean isExplosured() {
        return isExplosured;
    }

    public void setExplosured(boolean explosured) {
        isExplosured = explosured;
    }
}
