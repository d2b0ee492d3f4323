/*
 * Carries one video list entry between Android components as a Parcelable. Plain getters and
 * setters hold the fields. writeToParcel flattens most of them into a Parcel, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in exactly the same order. Three
 * nested beans travel inside the parcel as Java-serialized objects. Four fields, img_url,
 * is_audio, playPogress and monitorView, are never written, so a bean rebuilt from a parcel holds
 * null or 0 in them.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class ListVideoBean implements Parcelable {

    private String title;
    private String url;
    private String id;
    private String img_url;
    private String brief;
    private String content_fromid;
    private String is_svideo;
    private String is_audio;
    private String site_id;
    private String column_id;

    private String videoId;
    private int position;
    private int videoWidth;
    private int videoHeight;
    private String content_url;
    private String columnName;
    /**
     * Kept only in memory: writeToParcel skips this field, so after the bean crosses a parcel the
     * progress reads 0.
     */
    private int playPogress;//视频播放进度
    public int getPlayPogress() {
        return playPogress;
    }
    public void setPlayPogress(int playPogress) {
        this.playPogress = playPogress;
    }

    /**
     * Holds a live View reference, which cannot go into a Parcel, so this field is left out of
     * writeToParcel and is null on the receiving side.
     */
    private View monitorView;
    public View getMonitorView() {
        return monitorView;
    }
    public void setMonitorView(View monitorView) {
        this.monitorView = monitorView;
    }

    public int getVideoWidth() {
        return videoWidth;
    }
    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
    public int getVideoHeight() {
        return videoHeight;
    }
    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
    public String getContent_url() {
        return content_url;
    }
    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }
    public String getBrief() {
        return brief;
    }
    public void setBrief(String brief) {
        this.brief = brief;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getColumnName() {
        return columnName;
    }
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
    public String getVideoId() {
        return videoId;
    }
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }
    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    private String bundle_id;
    /**
     * currentPercent is a String, not a number, so any percentage arithmetic needs the caller to
     * parse it first.
     */
    private String currentPercent;

    public String getCurrentPercent() {
        return currentPercent;
    }
    public void setCurrentPercent(String currentPercent) {
        this.currentPercent = currentPercent;
    }
    public String getPeriocal() {
        return periocal;
    }

    public void setPeriocal(String periocal) {
        this.periocal = periocal;
    }
    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    private String periocal;//期刊
    private String module_id;
    private IndexPicBean indexPicBean;

    public IndexPicBean getIndexPicBean() {
        return indexPicBean;
    }

    public void setIndexPicBean(IndexPicBean indexPicBean) {
        this.indexPicBean = indexPicBean;
    }

    private String outlink;
    private String publish_time;
    private String author;

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    private boolean isVertical;

    public boolean getIsVertical() {
        return isVertical;
    }

    public void setIsVertical(boolean vertical) {
        isVertical = vertical;
    }

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private ItemBaseBean itemBaseBean;

    public ItemBaseBean getItemBaseBean() {
        return itemBaseBean;
    }

    public void setItemBaseBean(ItemBaseBean itemBaseBean) {
        this.itemBaseBean = itemBaseBean;
    }

    private CloudStatisticsShareBean statisticsShareBean;
    public CloudStatisticsShareBean getStatisticsShareBean() {
        return statisticsShareBean;
    }

    public void setStatisticsShareBean(CloudStatisticsShareBean statisticsShareBean) {
        this.statisticsShareBean = statisticsShareBean;
    }
    public String getIs_svideo() {
        return is_svideo;
    }

    public void setIs_svideo(String is_svideo) {
        this.is_svideo = is_svideo;
    }

    public ListVideoBean() {
    }

    /**
     * Returns 0 because nothing that writeToParcel writes is a file descriptor; the value is only
     * a flag mask for the framework.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel stores values without names, so this write order is the whole format. The
     * constructor below must read in the same sequence. Adding, removing or reordering a write
     * without the same change there shifts every later read onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.position);
        dest.writeInt(this.videoWidth);
        dest.writeInt(this.videoHeight);
        dest.writeString(this.site_id);

        dest.writeString(this.title);
        dest.writeString(this.columnName);
        dest.writeString(this.videoId);
        dest.writeString(this.is_svideo);


        dest.writeString(this.id);
        dest.writeString(this.content_fromid);
        dest.writeString(this.column_id);
        dest.writeString(this.bundle_id);
        dest.writeString(this.currentPercent);
        dest.writeString(this.periocal);
        dest.writeString(this.module_id);
        // writeSerializable requires IndexPicBean to be Serializable and stores it with Java
        // serialization, so the reader gets a newly built object rather than this instance; a null
        // field comes back as null.
        dest.writeSerializable(this.indexPicBean);

        dest.writeString(this.outlink);
        dest.writeString(this.publish_time);
        dest.writeString(this.author);
        dest.writeString(this.brief);
        dest.writeString(this.content_url);
        // Encoded as a single byte, 1 for true and 0 for false; the constructor treats any nonzero
        // byte as true.
        dest.writeByte(this.isVertical ? (byte) 1 : (byte) 0);
        dest.writeString(this.status);
        // ItemBaseBean and CloudStatisticsShareBean must also be Serializable for these two calls
        // to compile, and they are the last two values in the layout.
        dest.writeSerializable(this.itemBaseBean);
        dest.writeSerializable(this.statisticsShareBean);
    }

    /**
     * Rebuilds a bean by reading values in exactly the order writeToParcel wrote them; reached
     * through CREATOR during unmarshalling.
     */
    protected ListVideoBean(Parcel in) {
        this.url = in.readString();
        this.position = in.readInt();
        this.videoWidth = in.readInt();
        this.videoHeight = in.readInt();
        this.site_id = in.readString();

        this.title = in.readString();
        this.columnName = in.readString();
        this.videoId = in.readString();
        this.is_svideo = in.readString();

        this.id = in.readString();
        this.content_fromid = in.readString();
        this.column_id = in.readString();
        this.bundle_id = in.readString();

        this.currentPercent = in.readString();
        this.periocal = in.readString();
        this.module_id = in.readString();
        // The cast assumes this slot holds an IndexPicBean, which stays true only while the read
        // order matches writeToParcel.
        this.indexPicBean = (IndexPicBean) in.readSerializable();
        this.outlink = in.readString();
        this.publish_time = in.readString();
        this.author = in.readString();
        this.brief = in.readString();
        this.content_url = in.readString();
        this.isVertical = in.readByte() != 0;
        this.status = in.readString();
        this.itemBaseBean = (ItemBaseBean) in.readSerializable();
        this.statisticsShareBean = (CloudStatisticsShareBean) in.readSerializable();
    }

    /**
     * Android unmarshalling looks up this public static field by the name CREATOR.
     * createFromParcel hands the parcel to the protected constructor, and newArray allocates an
     * array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<ListVideoBean> CREATOR = new Parcelable.Creator<ListVideoBean>() {
        @Override
        public ListVideoBean createFromParcel(Parcel source) {
            return new ListVideoBean(source);
        }

        @Override
        public ListVideoBean[] newArray(int size) {
            return new ListVideoBean[size];
        }
    };
}
