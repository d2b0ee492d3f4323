package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * The "subscribe" part of a search reply: the header's title and its suggested subscriptions.
 */
public class SearchSubscribeResult {

    private String title;
    private ArrayList<SearchSubscribeBean> list;

    public String getTitle() {
        return title;
    }

    /**
     * Returns the list itself, not a copy, so changes to it reach this bean. It is null when the
     * list was never filled.
     */
    public ArrayList<SearchSubscribeBean> getList() {
        return list;
    }
}
