package com.zenbefen.android.factory.bean;

/**
 * An item of a topic's content page (special_content): the item fields of its column.
 */
public class SpecialContent extends ItemBaseBean {
}
