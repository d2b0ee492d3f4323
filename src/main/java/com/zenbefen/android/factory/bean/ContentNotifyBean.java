package com.zenbefen.android.factory.bean;

/**
 * The notice that a column bar's notification button shows
 * (CompColumnBarBaseOfTabLayout.ShowButtonCallback); the base bars request none.
 */
public class ContentNotifyBean {
}
