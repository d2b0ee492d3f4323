package com.zenbefen.android.factory.bean;

/**
 * A column of a column bar, stored by ColumnSortUtil (FinalDb, keyed by _id = md5(sign + id)): its
 * id and name, the sign of the module whose bar holds it, the keyword of a search column,
 * subscribe "1" for a column the member added, is_dy "1" for a default column that is shown.
 */
public class TagBean {

    /**
     * The FinalDb key, md5(sign + id). The same column id under two modules' signs gives two
     * separate rows.
     */
    private String _id;
    /**
     * The server's column id, which is unique only together with sign.
     */
    private String id;
    private String sign;
    private String name;
    private String keyword;
    /**
     * Text flags: compare with "1" rather than treating them as booleans. Any other value, null
     * included, is not "1".
     */
    private String subscribe;
    private String is_dy;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public String getIs_dy() {
        return is_dy;
    }

    public void setIs_dy(String is_dy) {
        this.is_dy = is_dy;
    }

    /** The title a column may carry beside its name, and its link (a column that is a link). */
    private String title;
    private String linkUrl;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
