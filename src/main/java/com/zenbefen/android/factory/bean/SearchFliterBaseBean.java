package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * The search filters (the search_type reply): the type row and the time row.
 */
public class SearchFliterBaseBean {

    /**
     * Either row may be null when the reply leaves it out.
     */
    private ArrayList<SearchFliterBean> type;
    private ArrayList<SearchFliterBean> time;

    public ArrayList<SearchFliterBean> getType() {
        return type;
    }

    public ArrayList<SearchFliterBean> getTime() {
        return time;
    }
}
