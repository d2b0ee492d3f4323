package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * A clip's transition: its name and its type (a TransitionEnum name).
 */
public class TransitionBean implements Serializable {

    public String name;
    /**
     * Kept as text. It must spell the name of a TransitionEnum constant exactly.
     */
    public String type;

    public TransitionBean(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
