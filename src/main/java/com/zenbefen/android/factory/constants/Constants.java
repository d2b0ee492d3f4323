package com.zenbefen.android.factory.constants;

/**
 * Bundle keys that the hosts and the pages they open share.
 */
public class Constants {

    /**
     * int argument of a module's main page: the height in dp of the host's bottom menu, which the
     * page keeps free as bottom padding (0: the page reads it from the config).
     */
    public static final String MENU_HEIGHT = "menu_height";

    /**
     * String key of the floating window's style in its start bundle ("FloatStyle1", ...).
     */
    public static final String Type = "type";
}
