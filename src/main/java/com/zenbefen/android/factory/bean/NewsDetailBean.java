package com.zenbefen.android.factory.bean;

/**
 * A news item's detail (the content that comment counts and lists are asked for).
 */
public class NewsDetailBean extends ItemBaseBean {
}
