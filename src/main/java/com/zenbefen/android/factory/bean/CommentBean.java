package com.zenbefen.android.factory.bean;

/**
 * One comment on a content: the commenter's avatar and name, the text and its time (epoch seconds).
 */
public class CommentBean {
    private String avatar;
    private String nickName;
    private String content;
    /**
     * Epoch seconds as a String; multiply by 1000 for milliseconds, e.g. "60" gives 60000 ms.
     */
    private String pubTime;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public String getPubTime() {
        return pubTime;
    }
}
