package com.zenbefen.android.factory.bean;

/**
 * One tab of a column bar (CompColumnBarBase.setTagsList): the title it shows.
 */
public class TabData {

    /**
     * Set once by the constructor; with no setter, a tab's title never changes.
     */
    private String title;

    public TabData(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
