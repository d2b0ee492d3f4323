package com.zenbefen.android.factory.newsdetialbiz;

import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommentListListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.callbacks.IMultiParamsRequestListenter;

/**
 * Network calls for the news detail screen. Every method returns its result through the listener
 * passed in rather than a return value, so callers must handle success and failure there.
 */
public interface INewsDetailBiz {
    /**
     * 加载新闻详情
     *
     * @param url
     * @param listener
     */
    void getDetailData(String url, IDataRequestListener listener);

    /**
     * 新闻详情重试
     *
     * @param url
     * @param listener
     */
    void getDetailDataOutDB(String url, IDataRequestListener listener);

    /**
     * 加载搜索的新闻详情
     *
     * @param url
     * @param listener
     */
    void getContents(String url, IDataRequestListener listener);

    /**
     * 笔记列表中，获取文章内容
     *
     * @param detailUrl
     * @param listener
     */
    void getPhotoDetailData(String detailUrl, IDataRequestListener listener);

    /**
     * The hasDb flag is passed through to the implementation. Unlike getDetailData and
     * getDetailDataOutDB, the database choice here is a parameter instead of a separate method.
     */
    void getVideoDetailData(String url, IDataRequestListener listener, boolean hasDb);

    /**
     * 获取更多相关新闻数据
     *
     * @param cache
     * @param command
     * @param listener
     */
    void getNewsRelateData(boolean cache, String command, IDataRequestListener listener);

    /**
     * 获取专刊相关新闻列表
     *
     * @param cache
     * @param command
     * @param listener
     */
    void getColumn_contents(boolean cache, String command, IDataRequestListener listener);

    /**
     * 获取详情页精彩评论
     *
     * @param parenturl
     * @param type
     * @param command
     * @param listener
     */
    void getCommentList(String parenturl, String type, String command, IDataRequestListener listener);

    /**
     * 获取详情页最新评论
     *
     * @param sign
     * @param newsBean
     * @param command
     * @param listener
     */
    void getCommentList(String sign, NewsDetailBean newsBean, String command, ICommentListListener listener);

    /**
     * 获取评论条数
     *
     * @param command
     * @param newsBean
     * @param type
     * @param listener
     */
    void getCommentCount(String command, NewsDetailBean newsBean, String type, ICommentCountListener listener);

    /**
     * 统计站外内容
     *
     * @param url
     * @param listener
     */
    void getThirdpartyContentStatistics(String url, ICommonRequestListenter listener);

    /**
     * 获取相关新闻数据
     *
     * @param command
     * @param listener
     */
    void getAboutNews(String command, ICommonRequestListenter listener);

    /**
     * 新闻详情的赞功能
     *
     * @param command
     * @param listener
     */
    void praiseAction(String command, ICommonRequestListenter listener);

    /**
     * 获取赞列表信息
     *
     * @param url
     * @param listener
     */
    void loadPariseInfo(String url, ICommonRequestListenter listener);

    /**
     * 新闻详情赞踩功能
     *
     * @param catid
     * @param listener
     */
    void diggOfLogin(String catid, ICommonRequestListenter listener);

    /**
     * 取消赞
     *
     * @param catid
     * @param listener
     */
    void cancelPraiseAction(String catid, ICommonRequestListenter listener);

    /**
     * 获取赞踩数量和投票结果
     *
     * @param url
     * @param listener
     */
    void getPariseNumData(String url, IMultiParamsRequestListenter listener);

    /**
     * 详情页图集相关新闻数据
     *
     * @param jsonUrl
     * @param listener
     */
    void getPhotoRelateData(String jsonUrl, ICommonRequestListenter listener);

    /**
     * 用于打赏列表的请求数据
     *
     * @param url
     * @param listener
     */
    void loadDiggInfo(String url, ICommonRequestListenter listener);

    /**
     * 打赏功能
     *
     * @param catid
     * @param listener
     */
    void rewardOfLogin(String catid, ICommonRequestListenter listener);

    /**
     * 图集使用，获取评论条数
     *
     * @param url
     * @param photosBean
     * @param command
     * @param listener
     */
    void getCommentCount(String url, PhotosBean photosBean, String command, ICommentCountListener listener);

    /**
     * 评论点赞
     *
     * @param url
     * @param listener
     */
    void commentZanAction(String url, ICommonRequestListenter listener);

    /**
     * 获取热评
     * @param authorId
     * @param sign
     * @param command
     * @param listener
     */
    void getHotCommentList(String authorId, String sign, String command, ICommonRequestListenter listener);

    /**
     * 获取子评论
     * @param url
     * @param listener
     */
    void getMoreChildCommentList(String url, ICommonRequestListenter listener);

}
