package com.zenbefen.android.factory.videocache;

import com.lidroid.xutils.http.HttpHandler;

/**
 * A cached video's download (a FinalDb row, key _id): the video, the md5 of its URL (the name of
 * its folder under the cache), where its files are, its state (kept as a number), when it was made
 * and how far it was watched (ms).
 */
public class DownloadInfo {
    /**
     * The key is read only. There is no setter, as the row key belongs to the table.
     */
    private int _id;
    private String video_id;
    private String md5_url;
    private String fileSavePath;
    private int state_int;
    private long create_time;
    private long watched_time;
    /**
     * Transient: state_int is the kept form. This enum lives only in memory, and setting either
     * one does not change the other.
     */
    private transient HttpHandler.State state;

    public int get_id() {
        return _id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getMd5_url() {
        return md5_url;
    }

    public void setMd5_url(String md5_url) {
        this.md5_url = md5_url;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public int getState_int() {
        return state_int;
    }

    public void setState_int(int state_int) {
        this.state_int = state_int;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getWatched_time() {
        return watched_time;
    }

    public void setWatched_time(long watched_time) {
        this.watched_time = watched_time;
    }

    /** The state, null until set (a row read back has only state_int). */
    public HttpHandler.State getState() {
        return state;
    }

    public void setState(HttpHandler.State state) {
        this.state = state;
    }
}
