package com.zenbefen.android.factory.bean;

/**
 * A FinalDb row that caches the reply of a detail URL; a table of its own, with the fields of
 * DBListBean.
 */
public class DBDetailBean extends DBListBean {
}
