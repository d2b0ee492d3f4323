package com.zenbefen.android.factory.presenter;

import com.zenbefen.android.factory.bean.NewsDetailBean;

/**
 * What a video detail screen asks its presenter to load (each url is the whole request URL).
 */
public interface IVideoDetailPresenter {
    void getDetailData(String newsId);

    void getVideoDetailData(String id, boolean displayLoading);

    void getRelateData(boolean isRefresh, boolean isLoacl, String url);

    /**
     * Reading a praise, adding one and taking one back each get their own whole request URL, which
     * the caller builds.
     */
    void getPariseData(String url);

    void cancelPraiseAction(String url);

    void praiseAction(String url);

    void getCommentCount(String url, NewsDetailBean detailBean, String flag);

    void getContents(String url, String cur_col_id, boolean isNeedRevert);

    void getColumn_contents(boolean isRefresh, String url);
}
