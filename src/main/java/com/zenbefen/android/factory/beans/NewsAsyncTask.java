/*
 * Stores a news column's current item and its related items as history rows on a background
 * thread. It first removes the existing history rows whose columnname matches the column id of the
 * top item. It then maps the top item and each list item to NewsHistoryBean through
 * saveSignleNewsBean. The list items are stored as JSON text inside the top row's audio_list, and
 * only that one row is saved. Finally it notifies an optional DoNextListener.
 */
package com.zenbefen.android.factory.beans;

import android.os.AsyncTask;

import com.zenbefen.android.factory.bean.ItemBaseBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsHistoryBean;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.List;

import net.tsz.afinal.db.FinalDb;

public class NewsAsyncTask extends AsyncTask<Void, Void, Void> {

    private ItemBaseBean mItemBaseBean;
    private List<NewsBean> mItemBaseBeanList;
    /**
     * Taken once when the task is constructed, not when it runs.
     */
    private FinalDb mFinalDb = Util.getFinalDb();
    private DoNextListener doNextListener;
    private String mColumnId;

    public NewsAsyncTask(ItemBaseBean mItemBaseBean, List<NewsBean> mItemBaseBeanList, String id) {
        super();
        this.mItemBaseBeanList = mItemBaseBeanList;
        this.mItemBaseBean = mItemBaseBean;
        this.mColumnId = id;
    }

    /**
     * Must be set before execute() to be seen, because the listener is read inside doInBackground.
     */
    public void setDoNextListener(DoNextListener doNextListener) {
        this.doNextListener = doNextListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // quotes are doubled so the column id cannot break out of the SQL literal
        mFinalDb.deleteByWhere(NewsHistoryBean.class,
                "columnname='" + String.valueOf(mItemBaseBean.getColumn_id()).replace("'", "''") + "'");
        // The top item becomes the row that is saved, and the list items are packed into it.
        NewsHistoryBean mNewsHistoryBeanTop = saveSignleNewsBean(mItemBaseBean);

        // Each item's JSON is followed by ';', so two items give "{…};{…};" with a trailing
        // separator.
        String savaAudioStr = "";
        if (null != mItemBaseBeanList && mItemBaseBeanList.size() > 0) {
            for (ItemBaseBean b : mItemBaseBeanList) {
                savaAudioStr = savaAudioStr + JsonUtil.getJsonFromObject(saveSignleNewsBean(b)) + ";";
            }
            // Only set when the list has items; otherwise audio_list keeps whatever
            // NewsHistoryBean starts with.
            mNewsHistoryBeanTop.setAudio_list(savaAudioStr);
        }

        mFinalDb.save(mNewsHistoryBeanTop);

        if (doNextListener != null) {
            // Called from doInBackground, so it runs on the worker thread and not on the UI
            // thread.
            doNextListener.doNext();
        }
        return null;
    }

    /**
     * The item id fills both cid and audioid, and the image URL fills both indexPic and url.
     */
    public static NewsHistoryBean saveSignleNewsBean(ItemBaseBean b) {
        NewsHistoryBean mNewsHistoryBean = new NewsHistoryBean();
        mNewsHistoryBean.setCid(b.getId());
        mNewsHistoryBean.setAudioid(b.getId());
        mNewsHistoryBean.setIndexPic(b.getImgUrl());
        mNewsHistoryBean.setTitle(b.getTitle());
        mNewsHistoryBean.setUrl(b.getImgUrl());
        mNewsHistoryBean.setColumnname(b.getColumn_id());
        return mNewsHistoryBean;
    }
}
