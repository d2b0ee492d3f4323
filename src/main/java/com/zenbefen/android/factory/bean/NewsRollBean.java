package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * One rolling entry of a weather item: its picture and the link it opens.
 */
public class NewsRollBean implements Serializable {

    /**
     * Serializable so a NewsBean that holds these entries in rollList can itself be serialized.
     */
    private String pic;
    private String outLink;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getOutLink() {
        return outLink;
    }

    public void setOutLink(String outLink) {
        this.outLink = outLink;
    }
}
