package com.zenbefen.android.factory.util.navigator.bean;

/**
 * A column's navigation data, handed to a column bar's IColumnNavigatorListener.success; the base
 * bars load none (they report error).
 */
public class NavBean {
}
