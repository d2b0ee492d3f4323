package com.zenbefen.android.factory.bean;

/**
 * A FinalDb row of a column's play history: the item last played (cid and audioid its id, its
 * picture, title), its column (columnname, the column id) and the column's list (audio_list:
 * each item as JSON followed by ";").
 */
public class NewsHistoryBean {

    private int id;
    private String cid;
    private String audioid;
    private String indexPic;
    private String title;
    private String url;
    private String columnname;
    /**
     * Each item as JSON followed by ";", so two items read as "{...};{...};" with a trailing ";".
     */
    private String audio_list;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setAudioid(String audioid) {
        this.audioid = audioid;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The column's name.
     */
    public String getColumnname() {
        return columnname;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }

    public String getAudio_list() {
        return audio_list;
    }

    public void setAudio_list(String audio_list) {
        this.audio_list = audio_list;
    }
}
