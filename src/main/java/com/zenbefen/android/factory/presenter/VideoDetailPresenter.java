/*
 * Presenter for a video detail screen: each public method asks the INewsDetailBiz layer for data
 * through a callback, parses the returned JSON string with DetailJsonUtil or JsonUtil, and passes
 * the result to the IVideoDetailView. Request failures go to the view's failure methods. A parse
 * exception is only printed, so the view gets neither a success nor a failure call. getContents
 * and getColumn_contents first show a cached DBDetailBean keyed by url and then fetch fresh data,
 * so the view may receive two success calls for one request.
 */
package com.zenbefen.android.factory.presenter;

import android.app.Activity;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.VideoDetailBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.callbacks.IMultiParamsRequestListenter;
import com.zenbefen.android.factory.newsdetialbiz.INewsDetailBiz;
import com.zenbefen.android.factory.newsdetialbiz.NewsDetailBiz;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.DetailJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.IVideoDetailView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDetailPresenter implements IVideoDetailPresenter {

    /**
     * View that receives every result; held for the presenter's lifetime and never cleared here.
     */
    private IVideoDetailView mVideoDetailView;
    private INewsDetailBiz mNewsDetailBiz;

    public VideoDetailPresenter(Activity act, IVideoDetailView detailview) {
        this.mVideoDetailView = detailview;
        // The biz layer gets the activity, the shared database from Util.getFinalDb and the
        // DataRequestUtil instance for that activity; the presenter makes no other network or
        // database calls except the cache reads and writes in getContents and getColumn_contents.
        mNewsDetailBiz = new NewsDetailBiz(act, Util.getFinalDb(), DataRequestUtil.getInstance(act));
    }

    @Override
    public void getDetailData(final String newsId) {
        mNewsDetailBiz.getDetailData(newsId, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isRefresh) {
                String result = (String) object;
                JSONObject responseObj = null;
                try {
                    // A response may be a JSON array, in which case only its first object is kept;
                    // an empty array makes getJSONObject(0) throw, and that is caught below.
                    if (result.startsWith("[")) {
                        responseObj = new JSONArray(result).getJSONObject(0);
                    } else {
                        responseObj = new JSONObject(result);
                    }
                    // The view gets the single top-level object plus a bean parsed by
                    // DetailJsonUtil from the whole raw string, not from responseObj.
                    mVideoDetailView.showSuccessPage(responseObj, DetailJsonUtil.getVideoDetailContent(result), isRefresh);
                } catch (Exception e) {
                    // Only logged: a malformed body leaves the view without any callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailure() {
                mVideoDetailView.showFailurePage();
            }
        });
    }

    @Override
    public void getVideoDetailData(String id, boolean displayLoading) {
        // Same parsing as getDetailData but through a different biz endpoint, with displayLoading
        // passed on to the biz call.
        mNewsDetailBiz.getVideoDetailData(id, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isRefresh) {
                String result = (String) object;
                JSONObject responseObj = null;
                try {
                    if (result.startsWith("[")) {
                        responseObj = new JSONArray(result).getJSONObject(0);
                    } else {
                        responseObj = new JSONObject(result);
                    }
                    VideoDetailBean detailBean = DetailJsonUtil.getVideoDetailContent(result);
                    mVideoDetailView.showSuccessPage(responseObj, detailBean, isRefresh);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailure() {
                mVideoDetailView.showFailurePage();
            }
        },displayLoading);
    }

    @Override
    public void getRelateData(final boolean isRefresh, boolean isLoacl, String url) {

        // Inside loadSuccess the callback's own isRefresh argument shadows this method's
        // parameter, while loadFailure uses the method's final isRefresh.
        mNewsDetailBiz.getNewsRelateData(isRefresh, url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isRefresh) {
                try {
                    // The third argument is true, as in the network branch of getColumn_contents;
                    // that method's cached branch passes false.
                    mVideoDetailView.loadRelateNewsSuccess(DetailJsonUtil.getColumnContentsList((String) object), isRefresh, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void loadFailure() {
                mVideoDetailView.loadRelateNewsFailure(isRefresh);
            }
        });
    }

    @Override
    public void getPariseData(String url) {
        mNewsDetailBiz.getPariseNumData(url, new IMultiParamsRequestListenter() {
            @Override
            public void next(String... params) {
                // The listener must supply at least two values, used as the two praise-view
                // values; with fewer, params[1] throws ArrayIndexOutOfBoundsException.
                mVideoDetailView.setDataToPraiseView(params[0], params[1]);
            }
        });
    }

    @Override
    public void cancelPraiseAction(String url) {
        mNewsDetailBiz.cancelPraiseAction(url, new ICommonRequestListenter() {
            @Override
            public void next(String json) {
                // The response body is ignored; any call to next counts as success.
                mVideoDetailView.canclePraiseSuccess();
            }
        });
    }

    @Override
    public void praiseAction(String url) {
        mNewsDetailBiz.praiseAction(url, new ICommonRequestListenter() {
            @Override
            public void next(String json) {
                mVideoDetailView.praiseSuccess();
            }
        });
    }

    @Override
    public void getCommentCount(String url, NewsDetailBean detailBean, String flag) {
        // detailBean and flag are passed through unchanged; the view only ever receives the
        // resulting integer count.
        mNewsDetailBiz.getCommentCount(url, detailBean, flag, new ICommentCountListener() {
            @Override
            public void onNext(int count) {
                mVideoDetailView.setCommentCount(count);
            }
        });
    }

    @Override
    public void getContents(final String url, final String cur_col_id, final boolean isNeedRevert) {

        // A cached copy under the same url is shown at once so the list appears before the network
        // answers.
        DBDetailBean detailBean = Util.find(Util.getFinalDb(), DBDetailBean.class, url);
        if (detailBean != null) {
            try {
                String data = detailBean.getData();
                ArrayList<VideoDetailBean> beans = DetailJsonUtil.getContentsList(data, cur_col_id, isNeedRevert);
                mVideoDetailView.loadPastProgrameSuccess(beans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The network request runs whether or not the cache hit, and on success the view is given
        // the list a second time.
        mNewsDetailBiz.getContents(url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean isRefresh) {
                String result = (String) object;
                try {
                    // Parsing happens before saving, so a body that fails to parse is never
                    // written to the cache and the old entry stays.
                    ArrayList<VideoDetailBean> beans = DetailJsonUtil.getContentsList(result, cur_col_id, isNeedRevert);
                    // The raw string is stored under url, the same key read back by Util.find
                    // above.
                    Util.save(Util.getFinalDb(), DBDetailBean.class, result, url);
                    mVideoDetailView.loadPastProgrameSuccess(beans);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailure() {
                mVideoDetailView.loadPastProgrameFailure();
            }
        });
    }


    @Override
    public void getColumn_contents(final boolean isRefresh, final String url) {

        // Same cache-then-network pattern as getContents, but for column contents parsed without a
        // column id or revert flag.
        DBDetailBean detailBean = Util.find(Util.getFinalDb(), DBDetailBean.class, url);
        if (detailBean != null) {
            try {
                String data = detailBean.getData();
                ArrayList<VideoDetailBean> beans = DetailJsonUtil.getColumnContentsList(data);
                mVideoDetailView.loadRelateNewsSuccess(beans, isRefresh, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mNewsDetailBiz.getColumn_contents(isRefresh, url, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean flag) {
                String result = (String) object;
                try {
                    ArrayList<VideoDetailBean> beans = DetailJsonUtil.getColumnContentsList(result);
                    Util.save(Util.getFinalDb(), DBDetailBean.class, result, url);
                    // true distinguishes a fresh network list from the cached list passed with
                    // false above.
                    mVideoDetailView.loadRelateNewsSuccess(beans, isRefresh, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void loadFailure() {
                mVideoDetailView.loadRelateNewsFailure(isRefresh);
            }
        });
    }

    /**
     * Not an override of the interface; it loads one page of comments for fid through the biz
     * getCommentList call.
     */
    public void getCommnetList(final boolean isRefresh, String url, String fid, String page) {

        mNewsDetailBiz.getCommentList(url, page, fid, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean flag) {
                ArrayList<CommentBean> beans = JsonUtil.getCommentBeanList((String) object);
                mVideoDetailView.loadCommentSuccess(beans, isRefresh);
            }

            @Override
            public void loadFailure() {
                // Failure is reported through the success method with a null list, so
                // loadCommentSuccess must accept null.
                mVideoDetailView.loadCommentSuccess(null, isRefresh);
            }
        });
    }

    public void getHotCommnetList(final boolean isRefresh, String url, String fid, String page) {

        // Uses the same biz endpoint as getCommnetList; the two differ only in the arguments the
        // caller passes and in which view method receives the list.
        mNewsDetailBiz.getCommentList(url, page, fid, new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object, boolean flag) {
                ArrayList<CommentBean> beans = JsonUtil.getCommentBeanList((String) object);
                mVideoDetailView.loadHotCommentSuccess(beans, isRefresh);

            }

            @Override
            public void loadFailure() {
                // As with normal comments, a failed request reaches the view as a null list.
                mVideoDetailView.loadHotCommentSuccess(null, isRefresh);
            }
        });
    }

}
