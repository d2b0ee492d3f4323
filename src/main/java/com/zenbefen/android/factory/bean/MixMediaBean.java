/*
 * Holds string fields for one media entry, such as program, time, next program, anchors and m3u8,
 * plus counts and a width and height ratio. Every field is read and written only through its
 * getter and setter, with no checks or conversion. A MixMediaBean may nest another in video, and
 * toString prints the whole chain.
 */
package com.zenbefen.android.factory.bean;

public class MixMediaBean {
    private String id;
    private String module_id;
    private String audio_only;
    private String program;
    /**
     * time, nexttime and save_time are Strings that are never parsed here, so any format is
     * accepted.
     */
    private String time;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    /**
     * Kept as a String, so its flag value is not interpreted by this class.
     */
    public String getAudio_only() {
        return audio_only;
    }

    public void setAudio_only(String audio_only) {
        this.audio_only = audio_only;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getNexttime() {
        return nexttime;
    }

    public void setNexttime(String nexttime) {
        this.nexttime = nexttime;
    }

    public String getNextprogram() {
        return nextprogram;
    }

    public void setNextprogram(String nextprogram) {
        this.nextprogram = nextprogram;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getCuranchor() {
        return curanchor;
    }

    public void setCuranchor(String curanchor) {
        this.curanchor = curanchor;
    }

    public String getNextanchor() {
        return nextanchor;
    }

    public void setNextanchor(String nextanchor) {
        this.nextanchor = nextanchor;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getSave_time() {
        return save_time;
    }

    public void setSave_time(String save_time) {
        this.save_time = save_time;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    /**
     * Returns the nested bean itself, so changes made through the returned object show up in this
     * one.
     */
    public MixMediaBean getVideo() {
        return video;
    }

    public void setVideo(MixMediaBean video) {
        this.video = video;
    }

    /**
     * These fields are declared after the accessors that use them; Java allows that, because
     * methods can refer to fields declared anywhere in the class.
     */
    private String logo;
    private String outlink;
    private String nexttime;
    private String nextprogram;
    private String content_url;
    private String click_num;
    private String curanchor;
    private String nextanchor;
    private String m3u8;
    /**
     * like_num and praise_num are separate String fields, and nothing here keeps them in step.
     */
    private String like_num; //点赞数
    private String save_time;
    private String origin_id;
    private String praise_num;
    private String node_id;
    private String site_id;
    /**
     * Both ratio values start at 0 when never set; nothing here keeps them positive or reduces the
     * pair.
     */
    private int ratioWidth;
    private int ratioHeight;

    /**
     * A field of the same type, so entries can nest to any depth; it stays null until setVideo is
     * called.
     */
    private MixMediaBean video;

    /**
     * Builds the text by concatenating every field. A null string prints as 'null' inside its
     * quotes, and ints print without quotes. video is printed through its own toString, so a
     * nested chain prints in full and a missing one prints as null. Field order follows this
     * method rather than the declarations, with nexttime and nextprogram before logo.
     */
    @Override
    public String toString() {
        return "MixMediaBean{" +
                "id='" + id + '\'' +
                ", module_id='" + module_id + '\'' +
                ", audio_only='" + audio_only + '\'' +
                ", program='" + program + '\'' +
                ", time='" + time + '\'' +
                ", name='" + name + '\'' +
                ", nexttime='" + nexttime + '\'' +
                ", nextprogram='" + nextprogram + '\'' +
                ", logo='" + logo + '\'' +
                ", outlink='" + outlink + '\'' +
                ", click_num='" + click_num + '\'' +
                ", content_url='" + content_url + '\'' +
                ", curanchor='" + curanchor + '\'' +
                ", nextanchor='" + nextanchor + '\'' +
                ", m3u8='" + m3u8 + '\'' +
                ", like_num='" + like_num + '\'' +
                ", save_time='" + save_time + '\'' +
                ", origin_id='" + origin_id + '\'' +
                ", praise_num='" + praise_num + '\'' +
                ", site_id='" + site_id + '\'' +
                ", ratioWidth=" + ratioWidth +
                ", ratioHeight=" + ratioHeight +
                ", video=" + video +
                '}';
    }
}
