/*
 * Fetches a topic's detail and its paged content list, reporting each outcome as a Message to the
 * Handler given at construction, so the receiver handles results on that Handler's thread. Each
 * list request first posts any cached page stored under its URL in the FinalDb, then posts
 * SPECIAL_START, then starts the network request. A usable response is cached and posted as
 * SPECIAL_CONTENT_SUCCESS; other outcomes post SPECIAL_CONTENT_FAILURE or only a toast. List
 * messages carry the tag in arg1, and arg2 is 1 for cached data and 0 otherwise. The
 * ListViewLayout is changed directly to set its refresh time and to stop pull-to-load.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.modspecialbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.SpecialListJsonUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class SpecialProcessor {

    public static final String TAG = "SpecialProcessor";

    private Context mContext;
    private Handler mHandler;
    /**
     * Topic id, used as the id for the detail request and as the column_id for the list request.
     */
    private String mid;
    private DataRequestUtil mDataRequestUtil;
    private String specialUrl;
    private ListViewLayout listViewLayout;

    /**
     * Message "what" codes; the receiving Handler tells results apart by these values.
     */
    public static final int SPECIAL_DETAIL_SUCCESS = 2000;
    public static final int SPECIAL_DETAIL_FAILURE = 3000;
    public static final int SPECIAL_START = 1000;
    public static final int SPECIAL_CONTENT_SUCCESS = 4000;
    public static final int SPECIAL_CONTENT_FAILURE = 5000;
    public FinalDb fdb;

    protected Map<String, String> api_data;

    public SpecialProcessor(Context mContext, String mid, Handler mHandler,FinalDb fdb,Map<String, String> api_data,ListViewLayout listViewLayout) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.mid = mid;
        this.fdb = fdb;
        this.api_data = api_data;
        this.listViewLayout = listViewLayout;
        // Requests go through the shared DataRequestUtil instance for this context.
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
    }

    /**
     * 请求专题详情
     */
    public void getSpecialDeatail() {
        // The detail URL is also the key the response is saved under, though this method never
        // reads the cache itself.
        final String url = ConfigureUtils.getUrl(api_data, "special_detail")+"&id="+mid;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (Util.isEmpty(result)) {
                    // Failure messages carry a text reason as obj; a success carries the parsed
                    // SpecialSlideBean.
                    mHandler.obtainMessage(SPECIAL_DETAIL_FAILURE,"response body is null").sendToTarget();
                } else {
                    try {
                        SpecialSlideBean bean = SpecialListJsonUtil.getSpecialDetail(result);
                        if (bean != null) {
                            Util.save(fdb, DBListBean.class, result,url);
                            mHandler.obtainMessage(SPECIAL_DETAIL_SUCCESS, bean).sendToTarget();
                        }else {
                            mHandler.obtainMessage(SPECIAL_DETAIL_FAILURE,"response body is null").sendToTarget();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.obtainMessage(SPECIAL_DETAIL_FAILURE, e.getMessage()).sendToTarget();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                mHandler.obtainMessage(SPECIAL_DETAIL_FAILURE, result).sendToTarget();
            }
        });
    }

    /**
     * 请求专题列表
     */
    public void getSpecialList(final int tag, final int offset,int newStyle) {
        // specialUrl is a field rewritten on every call, so the callbacks below save under url, this
        // request's own URL, and overlapping requests keep their responses apart.
        specialUrl = ConfigureUtils.getUrl(api_data, "special_content")+"&column_id="+mid+"&offset="+offset;
        // Only newStyle values 0, 1 and 2 add a new_style parameter; for example, offset 10 with
        // newStyle 2 gives the endpoint plus "&column_id=<mid>&offset=10&new_style=2".
        if(newStyle==1){
            specialUrl+="&new_style=1";
        }if(newStyle==2){
            specialUrl+="&new_style=2";
        }if(newStyle==0){
            specialUrl+="&new_style=0";
        }
        final String url = specialUrl;
        // A tag of 2 bypasses the cache on both read and save, so cached pages come only from
        // requests with other tags.
        if (tag != 2) {
            DBListBean dbListBean = Util.find(fdb,DBListBean.class,specialUrl);
            if (dbListBean != null && !TextUtils.isEmpty(dbListBean.getData())) {
                try {
                    ArrayList<SpecialContent> specialContents = SpecialListJsonUtil.getSpecialContent(dbListBean.getData());
                    // The list's refresh time is taken from when the cached copy was saved, so it
                    // reflects the age of the data shown.
                    this.listViewLayout.getListView().setRefreshTime(dbListBean.getSave_time());
                    mHandler.obtainMessage(SPECIAL_CONTENT_SUCCESS, tag, 1,specialContents).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // SPECIAL_START is posted after any cached result, so the receiver sees cached content
        // before the start signal.
        mHandler.obtainMessage(SPECIAL_START, tag, 0).sendToTarget();

       mDataRequestUtil.request(specialUrl, new HGLNet.SuccessResponseListener() {
           @Override
           public void successResponse(String result) {
               if (ValidateHelper.isHogeValidData(mContext,result)) {
                   try {
                       List<SpecialContent> mList = SpecialListJsonUtil
                               .getSpecialContent(result);
                       // An empty list is treated as a failure and shows a toast instead of being
                       // saved.
                       if (mList.size() > 0) {

                           if (tag != 2) {
                               Util.save(fdb, DBListBean.class, result,
                                       url);
                           }

                           mHandler.obtainMessage(SPECIAL_CONTENT_SUCCESS, tag, 0,mList).sendToTarget();


                       } else {
                           mHandler.obtainMessage(SPECIAL_CONTENT_FAILURE, tag, 0, "response body is null").sendToTarget();
                           CustomToast.showToast(mContext,"出错啦！",100);
                       }
                   } catch (Exception e) {
                       e.printStackTrace();
                       mHandler.obtainMessage(SPECIAL_CONTENT_FAILURE, tag, 0, e.getMessage()).sendToTarget();
                   }
               } else {
                   // A non-empty body that isHogeValidData rejects posts no message and leaves
                   // pull-to-load unchanged.
                   if (Util.isEmpty(result)) {


                       // An empty body on a later page is read as the end of data; on the first
                       // page it is a failure.
                       if(offset!=0){
                           CustomToast.showToast(mContext,"当前已是最后一条了！",0);

                       }else {
                           mHandler.obtainMessage(SPECIAL_CONTENT_FAILURE, tag, 0, "response body is null").sendToTarget();


                       }
                       // Pull-to-load is turned off after an empty body, whatever the offset.
                       listViewLayout.getListView().setPullLoadEnable(false);
                   }
               }

           }
       }, new HGLNet.ErrorResponseListener() {
           @Override
           public void errorResponse(String result) {
               mHandler.obtainMessage(SPECIAL_CONTENT_FAILURE, tag, 0, result).sendToTarget();
               // The toast separates having no connection from a request that failed on a live
               // connection.
               if (!Util.isConnected()) {
                   CustomToast.showToast(mContext,R.string.no_connection, 100);
               } else {
                   CustomToast.showToast(mContext, R.string.error_connection, 100);
               }
           }
       });
    }


}
