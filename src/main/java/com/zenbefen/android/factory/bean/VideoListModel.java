package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * One page of the short-video list as the server sends it: the items, and the account that
 * stands in for the author of items that name none.
 */
public class VideoListModel {

    private ArrayList<VideoListItemBean> list;
    /**
     * Null when the reply carries no default account; check it before reading avatar or name.
     */
    private DefaultAccount defaultAccount;

    public ArrayList<VideoListItemBean> getList() {
        return list;
    }

    public DefaultAccount getDefaultAccount() {
        return defaultAccount;
    }

    /**
     * Holds only an avatar and a name; both are null when not filled.
     */
    public static class DefaultAccount {

        private String avatar;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }
    }
}
