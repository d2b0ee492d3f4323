package com.zenbefen.android.factory.bean;

/**
 * A video's detail, and each related or past item of it: the fields of a list item of videos.
 */
public class VideoDetailBean extends VideoListItemBean {
}
