package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.VideoDetailBean;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A video detail screen as its presenter (VideoDetailPresenter) reports to it.
 */
public interface IVideoDetailView {
    /**
     * The detail could not be loaded; otherwise showSuccessPage is called.
     */
    void showFailurePage();

    /**
     * Gets both the raw response and the bean parsed from it.
     */
    void showSuccessPage(JSONObject responseObj, VideoDetailBean detailBean, boolean isRefresh);

    /** fromNetwork is false for the cached list, true for the network's. */
    void loadRelateNewsSuccess(ArrayList<VideoDetailBean> beans, boolean isRefresh, boolean fromNetwork);

    void loadRelateNewsFailure(boolean isRefresh);

    void setDataToPraiseView(String praiseNum, String isPraise);

    void praiseSuccess();

    void canclePraiseSuccess();

    void setCommentCount(int count);

    void loadPastProgrameSuccess(ArrayList<VideoDetailBean> beans);

    void loadPastProgrameFailure();

    /** beans is null when the comments could not be loaded. */
    void loadCommentSuccess(ArrayList<CommentBean> beans, boolean isRefresh);

    /** beans is null when the comments could not be loaded. */
    void loadHotCommentSuccess(ArrayList<CommentBean> beans, boolean isRefresh);
}
