package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * The base of the content beans: what a share of the content carries (its share map).
 */
public class BaseBean implements Serializable {
    /**
     * Null until setShareMap is called.
     */
    private Map<String, String> shareMap;

    public Map<String, String> getShareMap() {
        return shareMap;
    }

    public void setShareMap(Map<String, String> shareMap) {
        this.shareMap = shareMap;
    }
}
