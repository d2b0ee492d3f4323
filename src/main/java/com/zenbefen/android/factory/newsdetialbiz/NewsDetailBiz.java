package com.zenbefen.android.factory.newsdetialbiz;

import android.app.Activity;

import com.zenbefen.android.factory.bean.DBDetailBean;
import com.zenbefen.android.factory.bean.NewsDetailBean;
import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.callbacks.ICommentCountListener;
import com.zenbefen.android.factory.callbacks.ICommentListListener;
import com.zenbefen.android.factory.callbacks.ICommonRequestListenter;
import com.zenbefen.android.factory.callbacks.IDataRequestListener;
import com.zenbefen.android.factory.callbacks.IMultiParamsRequestListenter;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.HGLNet;

import net.tsz.afinal.db.FinalDb;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The detail screens' requests on the network helper. Each URL (command, catid ...) is the whole
 * request URL that the screen built from its config; the listener gets the raw reply text. The
 * detail of a URL is cached in the database (DBDetailBean by URL): getDetailData shows the cached
 * reply first; the actions (praise, cancel, digg, reward, comment praise) are POSTs.
 */
public class NewsDetailBiz implements INewsDetailBiz {

    private final FinalDb fdb;
    private final DataRequestUtil mDataRequestUtil;

    /**
     * The screen (activity) that the requests are made for, its database and its network helper.
     */
    public NewsDetailBiz(Activity activity, FinalDb fdb, DataRequestUtil dataRequestUtil) {
        // The activity is not kept.
        this.fdb = fdb;
        this.mDataRequestUtil = dataRequestUtil;
    }

    /**
     * GETs the URL: the reply to loadSuccess with the flag (cached by URL when save), a failure to
     * loadFailure unless quiet.
     */
    private void load(final String url, final boolean flag, final boolean save, final boolean quiet, final IDataRequestListener listener) {
        mDataRequestUtil.request(url, response -> {
            if (save) {
                // The reply is cached before the listener runs, so the cache holds it even if the
                // listener throws.
                Util.save(fdb, DBDetailBean.class, response, url);
            }
            listener.loadSuccess(response, flag);
        }, error -> {
            // quiet is set when a cached reply was already shown, so a failed refresh stays
            // silent.
            if (!quiet) {
                listener.loadFailure();
            }
        });
    }

    /**
     * GETs (or POSTs) the URL: the reply to next; a failure calls nothing.
     */
    private void text(String url, boolean post, final ICommonRequestListenter listener) {
        HGLNet.SuccessResponseListener success = listener::next;
        if (post) {
            // The POST sends empty params and has no error listener, so a failure reaches no one.
            mDataRequestUtil.post(url, success, null, new HashMap<String, Object>());
        } else {
            mDataRequestUtil.request(url, success, null);
        }
    }

    /**
     * The "count" of the reply to onNext.
     */
    private void count(String url, final ICommentCountListener listener) {
        text(url, false, json -> {
            try {
                // A missing "count" or bad JSON is only printed, and onNext is not called.
                listener.onNext(new JSONObject(json).getInt("count"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The cached reply first (flag false), then the network's (flag true, cached); a failure is
     * reported only when nothing was cached.
     */
    @Override
    public void getDetailData(String url, IDataRequestListener listener) {
        // The listener may get loadSuccess twice: the cache with false, then the network with
        // true.
        DBDetailBean cached = Util.find(fdb, DBDetailBean.class, url);
        if (cached != null) {
            listener.loadSuccess(cached.getData(), false);
        }
        load(url, true, true, cached != null, listener);
    }

    @Override
    public void getDetailDataOutDB(String url, IDataRequestListener listener) {
        load(url, true, true, false, listener);
    }

    @Override
    public void getContents(String url, IDataRequestListener listener) {
        load(url, true, false, false, listener);
    }

    @Override
    public void getPhotoDetailData(String detailUrl, IDataRequestListener listener) {
        load(detailUrl, true, false, false, listener);
    }

    @Override
    public void getVideoDetailData(String url, IDataRequestListener listener, boolean hasDb) {
        if (hasDb) {
            getDetailData(url, listener);
        } else {
            getDetailDataOutDB(url, listener);
        }
    }

    @Override
    public void getNewsRelateData(boolean cache, String command, IDataRequestListener listener) {
        // cache goes on to the listener as its flag; nothing is saved to the database.
        load(command, cache, false, false, listener);
    }

    @Override
    public void getColumn_contents(boolean cache, String command, IDataRequestListener listener) {
        load(command, cache, false, false, listener);
    }

    /**
     * The page (type: its offset) of comments on the content (command: its id) of the list URL.
     */
    @Override
    public void getCommentList(String parenturl, String type, String command, IDataRequestListener listener) {
        // parenturl must already hold a query; the values go in unencoded, e.g. "...?a=1", "20",
        // "5" give "...?a=1&offset=20&content_id=5".
        load(parenturl + "&offset=" + type + "&content_id=" + command, true, false, false, listener);
    }

    @Override
    public void getCommentList(String sign, NewsDetailBean newsBean, String command, ICommentListListener listener) {
        // Only command is requested; sign and newsBean are not read.
        load(command, true, false, false, listener);
    }

    @Override
    public void getCommentCount(String command, NewsDetailBean newsBean, String type, ICommentCountListener listener) {
        count(command, listener);
    }

    @Override
    public void getThirdpartyContentStatistics(String url, ICommonRequestListenter listener) {
        text(url, false, listener);
    }

    @Override
    public void getAboutNews(String command, ICommonRequestListenter listener) {
        text(command, false, listener);
    }

    @Override
    public void praiseAction(String command, ICommonRequestListenter listener) {
        text(command, true, listener);
    }

    @Override
    public void loadPariseInfo(String url, ICommonRequestListenter listener) {
        text(url, false, listener);
    }

    @Override
    public void diggOfLogin(String catid, ICommonRequestListenter listener) {
        // catid is the whole URL, and it is posted.
        text(catid, true, listener);
    }

    @Override
    public void cancelPraiseAction(String catid, ICommonRequestListenter listener) {
        text(catid, true, listener);
    }

    /**
     * The reply's praise count and praised state ("1" or "0"), in that order.
     */
    @Override
    public void getPariseNumData(String url, final IMultiParamsRequestListenter listener) {
        text(url, false, json -> {
            try {
                JSONObject reply = new JSONObject(json);
                // Missing keys read as "0", so an empty reply shows no praises and not praised.
                listener.next(reply.optString("praise_num", "0"), reply.optString("is_praise", "0"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void getPhotoRelateData(String jsonUrl, ICommonRequestListenter listener) {
        text(jsonUrl, false, listener);
    }

    @Override
    public void loadDiggInfo(String url, ICommonRequestListenter listener) {
        text(url, false, listener);
    }

    @Override
    public void rewardOfLogin(String catid, ICommonRequestListenter listener) {
        text(catid, true, listener);
    }

    @Override
    public void getCommentCount(String url, PhotosBean photosBean, String command, ICommentCountListener listener) {
        count(url, listener);
    }

    @Override
    public void commentZanAction(String url, ICommonRequestListenter listener) {
        text(url, true, listener);
    }

    @Override
    public void getHotCommentList(String authorId, String sign, String command, ICommonRequestListenter listener) {
        // Only command is requested; authorId and sign are not read.
        text(command, false, listener);
    }

    @Override
    public void getMoreChildCommentList(String url, ICommonRequestListenter listener) {
        text(url, false, listener);
    }
}
