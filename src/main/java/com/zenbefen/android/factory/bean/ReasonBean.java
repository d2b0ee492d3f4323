package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One reason of the "not interested" popup (an item's feedbacks): its id, the text it shows, and
 * whether the user has chosen it.
 */
public class ReasonBean implements Serializable {

    private String id;
    private String name;
    /**
     * Local UI state that the popup sets. It is false by default, so a fresh reply shows no reason
     * chosen.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
