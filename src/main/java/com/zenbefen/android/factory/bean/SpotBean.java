package com.zenbefen.android.factory.bean;

/**
 * An item of a spot list: the item fields and its status label (e.g. live, over).
 */
public class SpotBean extends ItemBaseBean {

    /**
     * A label to show, not a code to test against.
     */
    private String status_text;

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }
}
