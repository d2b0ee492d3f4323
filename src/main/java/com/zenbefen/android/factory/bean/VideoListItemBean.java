package com.zenbefen.android.factory.bean;

/**
 * One short video of the list as the server sends it (Gson fills the fields by name).
 */
public class VideoListItemBean {

    /**
     * Gson matches these field names to the reply's keys. Renaming a field leaves it unfilled, and
     * so null.
     */
    private String id;
    private String title;
    private String brief;
    /**
     * Numbers and the duration arrive as text and may be null or empty. Parse them before any
     * arithmetic or comparison.
     */
    private String duration;
    private String publishDate;
    private String clickNum;
    private String commentNum;
    private String praiseNum;
    private String moduleId;
    private String bundleId;
    private String siteId;
    private String columnId;
    private String columnName;
    private String contentFromId;
    private String outlink;
    private String contentUrl;
    /**
     * These nested objects are null when the reply omits them, so check before building a URL from
     * them.
     */
    private MediaInfo cover;
    private MediaInfo video;
    private Subscriber subscribe;
    private ContentUrls contentUrls;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getDuration() {
        return duration;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getClickNum() {
        return clickNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    /**
     * The one count that can change in place, for example after a like. The new number must be
     * written as a string, e.g. "13".
     */
    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getColumnId() {
        return columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getContentFromId() {
        return contentFromId;
    }

    public String getOutlink() {
        return outlink;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public MediaInfo getCover() {
        return cover;
    }

    public MediaInfo getVideo() {
        return video;
    }

    public Subscriber getSubscribe() {
        return subscribe;
    }

    public ContentUrls getContentUrls() {
        return contentUrls;
    }

    /**
     * A picture or video file as the server sends it: the URL in parts (IndexPicBean's, whose
     * toString joins them), and whether it is a short video.
     */
    public static class MediaInfo extends IndexPicBean {

        /**
         * A flag kept as text from the server, not a boolean.
         */
        private String is_svideo;

        /**
         * These expose the inherited URL parts one by one, for callers that need a part rather
         * than the whole URL toString joins.
         */
        public String getHost() {
            return host;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getFilename() {
            return filename;
        }

        public String getIs_svideo() {
            return is_svideo;
        }
    }

    /**
     * The account that published the video: its avatar and name.
     */
    public static class Subscriber {

        private MediaInfo indexpic;
        private String name;

        public MediaInfo getIndexpic() {
            return indexpic;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The content's pages on the sites that it is shared to.
     */
    public static class ContentUrls {

        private String www;

        public String getWww() {
            return www;
        }
    }
}
