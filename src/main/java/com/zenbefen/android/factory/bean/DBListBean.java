package com.zenbefen.android.factory.bean;

/**
 * A FinalDb row that caches the reply of a list URL: id is the URL (the row's key), data the
 * reply as it came, save_time when it was saved (ms since the epoch). Util.save and Util.find
 * write and read it.
 */
public class DBListBean {

    /**
     * The URL is the key, so each list URL has one cached row.
     */
    private String id;
    private String data;
    /**
     * The age of a cached reply is now minus save_time, both in ms.
     */
    private long save_time;

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getSave_time() {
        return save_time;
    }

    public void setSave_time(long save_time) {
        this.save_time = save_time;
    }
}
