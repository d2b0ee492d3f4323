package com.zenbefen.android.factory.bean;

/**
 * A searched keyword (FinalDb row; the database numbers the id, so id order is save order) and
 * the time of its first search (ms).
 */
public class SearchHistoryBean {

    /**
     * No accessor here, so code here never sets it; an unsaved bean keeps the int default 0.
     */
    private int id;
    private String keyword;
    private String savetime;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }
}
