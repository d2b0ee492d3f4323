package com.zenbefen.android.factory.bean;

/**
 * A module entry of the shortcut popup: its name, icon (an image URL), module id (the sign that
 * opens it) and outlink (a link that opens instead, when set).
 */
public class ModuleBean {

    private String name;
    private String icon;
    /**
     * The sign that opens the module.
     */
    private String module_id;
    /**
     * When set, this link opens instead of the module.
     */
    private String outlink;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getModule_id() {
        return module_id;
    }

    public String getOutlink() {
        return outlink;
    }
}
