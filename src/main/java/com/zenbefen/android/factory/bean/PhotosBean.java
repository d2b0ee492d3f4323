/*
 * Holds one photo or content item as a mutable record of mostly String fields, with plain getters
 * and setters that store and return each value unchanged. The only computed read is
 * getSubscribe_indexpic_url, which falls back to joining four subscribe_indexpic_* parts when its
 * own field has no text. Nested data sits in an ImageData list, a share map, a ShareBean, an
 * IndexPicBean and a single related ImageData, all held by reference. The share map accessors
 * override ones declared higher in the BaseBean hierarchy, so code holding a BaseBean reaches this
 * class's field. No setter checks or converts its input, so numbers and flags stay as the text
 * they were given.
 */
package com.zenbefen.android.factory.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public class PhotosBean extends BaseBean {
    /**
     * Version number for Java serialization of this class, relevant if it is Serializable through
     * BaseBean; changing it makes previously serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8711931276881989501L;
    private String id;
    private String rid;
    private String title;
    private String type;
    /**
     * Counts such as comment_num, num, child_num and praiseCount are kept as String, so a caller
     * must parse them and handle null or non-numeric text itself.
     */
    private String comment_num;
    private String num;
    private String commnets;
    private String img_url;
    private String author;
    private String from;
    private String source;
    private String site_id;
    private String source_id;
    private String publish_time;
    private String outlink;
    private String child_num;
    private String publish_user_name;

    /**
     * Held by reference: setImgs stores the caller's list and getImgs returns that same list, so a
     * change made through either side is seen by both.
     */
    private ArrayList<ImageData> imgs;
    /**
     * Share parameters as key/value text, read and written through the overridden supertype
     * accessors further down.
     */
    private Map<String, String> shareMap;

    private String brief;
    private String content_url;
    private String column_id;
    private String content_id;
    private String module_id;
    private String bundle_id;
    private String column_name;
    private String content_fromid;

    private String keywords;
    private String indexPic;
    private ShareBean shareBean;
    private String third_id;
    private String third_sec_id;
    private String infoType;
    private String infoId;
    private String recId;
    private String channelTag;
    private String praiseCount;
    private String trsThirdId;

    /**
     * The subscribe_indexpic_host, _dir, _filepath and _filename parts below are joined by
     * getSubscribe_indexpic_url whenever subscribe_indexpic_url itself is null or empty.
     */
    private String subscribe_is_subscribe;
    private String subscribe_publish_time;
    private String subscribe_indexpic_filename;
    private String subscribe_name;
    private String subscribe_brief;
    private String subscribe_indexpic_filepath;
    private String subscribe_indexpic_dir;
    private String subscribe_indexpic_host;
    private String subscribe_indexpic_url;

    private String content_urls_www;//拼接图片的w完整地址
    /**
     * Structured index picture, separate from the plain indexPic string above; no code here keeps
     * the two in step.
     */
    private IndexPicBean indexpicBean;
    private String isComment;
    private ImageData relateImg;
    private String xhzy_id;
    private String editor;
    private String original_statement;
    private String author_info;
    private String subscribe_id;

    private String origin_id;//原稿源id

    private String operation;

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public String getAuthor_info() {
        return author_info;
    }

    public void setAuthor_info(String author_info) {
        this.author_info = author_info;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getOriginal_statement() {
        return original_statement;
    }

    public void setOriginal_statement(String original_statement) {
        this.original_statement = original_statement;
    }

    /**
     * Returns the stored URL when it has text; TextUtils.isEmpty is true for both null and "", so
     * either case switches to building the URL from its parts.
     */
    public String getSubscribe_indexpic_url() {
        if (TextUtils.isEmpty(subscribe_indexpic_url)) {
            // The parts are concatenated with no separator added, so each must carry its own
            // slashes: host "h/", dir "d/", filepath "p/" and filename "x.jpg" give "h/d/p/x.jpg".
            // Java string concatenation writes a null part as the text "null", and the built
            // result is not stored back into the field.
            return subscribe_indexpic_host + subscribe_indexpic_dir + subscribe_indexpic_filepath + subscribe_indexpic_filename;
        }
        return subscribe_indexpic_url;
    }

    /**
     * A non-empty value set here makes the getter ignore the four parts; setting null or "" brings
     * the concatenation back.
     */
    public void setSubscribe_indexpic_url(String subscribe_indexpic_url) {
        this.subscribe_indexpic_url = subscribe_indexpic_url;
    }

    public String getSubscribe_indexpic_host() {
        return subscribe_indexpic_host;
    }

    public void setSubscribe_indexpic_host(String subscribe_indexpic_host) {
        this.subscribe_indexpic_host = subscribe_indexpic_host;
    }

    public String getSubscribe_indexpic_dir() {
        return subscribe_indexpic_dir;
    }

    public void setSubscribe_indexpic_dir(String subscribe_indexpic_dir) {
        this.subscribe_indexpic_dir = subscribe_indexpic_dir;
    }

    public String getSubscribe_indexpic_filepath() {
        return subscribe_indexpic_filepath;
    }

    public void setSubscribe_indexpic_filepath(
            String subscribe_indexpic_filepath) {
        this.subscribe_indexpic_filepath = subscribe_indexpic_filepath;
    }


    public String getSubscribe_indexpic_filename() {
        return subscribe_indexpic_filename;
    }

    public void setSubscribe_indexpic_filename(String subscribe_indexpic_filename) {
        this.subscribe_indexpic_filename = subscribe_indexpic_filename;
    }

    public String getSubscribe_name() {
        return subscribe_name;
    }

    public void setSubscribe_name(String subscribe_name) {
        this.subscribe_name = subscribe_name;
    }

    public String getSubscribe_brief() {
        return subscribe_brief;
    }

    public void setSubscribe_brief(String subscribe_brief) {
        this.subscribe_brief = subscribe_brief;
    }

    public String getSubscribe_is_subscribe() {
        return subscribe_is_subscribe;
    }

    public void setSubscribe_is_subscribe(String subscribe_is_subscribe) {
        this.subscribe_is_subscribe = subscribe_is_subscribe;
    }

    public String getSubscribe_publish_time() {
        return subscribe_publish_time;
    }

    public void setSubscribe_publish_time(String subscribe_publish_time) {
        this.subscribe_publish_time = subscribe_publish_time;
    }

    public String getContent_urls_www() {
        return content_urls_www;
    }

    public void setContent_urls_www(String content_urls_www) {
        this.content_urls_www = content_urls_www;
    }

    public IndexPicBean getIndexpicBean() {
        return indexpicBean;
    }

    public void setIndexpicBean(IndexPicBean indexpicBean) {
        this.indexpicBean = indexpicBean;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public ImageData getRelateImg() {
        return relateImg;
    }

    public void setRelateImg(ImageData relateImg) {
        this.relateImg = relateImg;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getIndexPic() {
        return indexPic;
    }

    public void setIndexPic(String indexPic) {
        this.indexPic = indexPic;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCommnets() {
        return commnets;
    }

    public void setCommnets(String commnets) {
        this.commnets = commnets;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getChild_num() {
        return child_num;
    }

    public void setChild_num(String child_num) {
        this.child_num = child_num;
    }

    public ArrayList<ImageData> getImgs() {
        return imgs;
    }

    /**
     * Replaces the list reference outright; passing null makes getImgs return null again.
     */
    public void setImgs(ArrayList<ImageData> imgs) {
        this.imgs = imgs;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    /**
     * Overrides the supertype accessor, so callers that only know BaseBean read this class's
     * shareMap field; the map is returned as the same reference that was set.
     */
    @Override
    public Map<String, String> getShareMap() {
        return shareMap;
    }

    @Override
    public void setShareMap(Map<String, String> shareMap) {
        this.shareMap = shareMap;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    /**
     * shareBean and shareMap are stored independently; setting one neither fills nor clears the
     * other.
     */
    public ShareBean getShareBean() {
        return shareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    public String getThird_id() {
        return third_id;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public String getThird_sec_id() {
        return third_sec_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getPublish_user_name() {
        return publish_user_name;
    }

    public void setPublish_user_name(String publish_user_name) {
        this.publish_user_name = publish_user_name;
    }

    public String getTrsThirdId() {
        return trsThirdId;
    }

    public void setTrsThirdId(String trsThirdId) {
        this.trsThirdId = trsThirdId;
    }

    /**
     * Prefix strings for the author, editor and audit credits, kept apart from the author, editor
     * and audit_user_name values; nothing in this class joins a prefix to its name.
     */
    private String author_prefix;
    private String editor_prefix;
    private String audit_prefix;

    public String getAuthor_prefix() {
        return author_prefix;
    }

    public void setAuthor_prefix(String author_prefix) {
        this.author_prefix = author_prefix;
    }

    public String getEditor_prefix() {
        return editor_prefix;
    }

    public void setEditor_prefix(String editor_prefix) {
        this.editor_prefix = editor_prefix;
    }

    public String getAudit_prefix() {
        return audit_prefix;
    }

    public void setAudit_prefix(String audit_prefix) {
        this.audit_prefix = audit_prefix;
    }

    private String audit_user_name;

    public String getAudit_user_name() {
        return audit_user_name;
    }

    public void setAudit_user_name(String audit_user_name) {
        this.audit_user_name = audit_user_name;
    }

    public String getXhzy_id() {
        return xhzy_id;
    }

    public void setXhzy_id(String xhzy_id) {
        this.xhzy_id = xhzy_id;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * Static accessor for the serialization constant; it reads the class constant and needs no
     * instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
