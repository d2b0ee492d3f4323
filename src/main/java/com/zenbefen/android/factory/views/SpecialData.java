/*
 * Loads a topic's detail and its paged content list, serving a cached copy first and then fetching
 * from the network. Each call builds a request URL from the "special_detail" or "special_content"
 * API entry and looks up a DBListBean saved under that exact URL in the FinalDb. Any cache that
 * parses goes straight to the caller's listener. The network request then runs, and a usable
 * response is saved back under the same URL and delivered through the same listener, so one call
 * can report twice: once from cache and once fresh. Failures go to the listener's initError, and
 * some of them also show toasts.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseApplication;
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

import java.util.List;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

/**
 * Data 处理
 */
public class SpecialData implements ISpecialData {
    /**
     * fdb holds raw JSON responses, each keyed by the request URL it came from.
     */
    private FinalDb fdb;
    private Context mContext;
    private DataRequestUtil mDataRequestUtil;
    /**
     * API configuration map from which the endpoint URLs are read.
     */
    private Map<String, String> api_data;

    public SpecialData(FinalDb fdb, DataRequestUtil dataRequestUtil, Context mContext, Map<String, String> api_data) {
        this.fdb = fdb;
        this.mContext = mContext;
        this.mDataRequestUtil = dataRequestUtil;
        this.api_data = api_data;
    }

    /**
     * Callback for getSpecialDetail; initSpecialDetail may be called once for the cached bean and
     * again for the network bean.
     */
    public interface getDetailListener {
        void initSpecialDetail(SpecialSlideBean slideBean);

        void initError();
    }

    @Override
    public void getSpecialDetail(String id, final getDetailListener listen) {
        // The URL doubles as the cache key, so the same id always maps to the same cached row.
        final String url = ConfigureUtils.getUrl(api_data, "special_detail") + "&id=" + id;
        DBListBean dbListBean = Util.find(fdb, DBListBean.class, url);
        // A cache parse error is only logged; the network request below runs either way.
        if (dbListBean != null && !TextUtils.isEmpty(dbListBean.getData())) {
            try {
                SpecialSlideBean bean = SpecialListJsonUtil.getSpecialDetail(dbListBean.getData());
                if (bean != null) {
                    listen.initSpecialDetail(bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The request goes through the instance obtained from BaseApplication, not through the
        // DataRequestUtil passed to the constructor.
        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                if (Util.isEmpty(result)) {
                    listen.initError();
                } else {
                    try {
                        SpecialSlideBean bean = SpecialListJsonUtil.getSpecialDetail(result);
                        if (bean != null) {
                            // Only a response that parses to a non-null bean is saved, so the
                            // cache never holds a detail body that failed to parse here.
                            Util.save(fdb, DBListBean.class, result, url);
                            listen.initSpecialDetail(bean);
                        } else {
                            listen.initError();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listen.initError();
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
                listen.initError();
            }
        });
    }

    /**
     * Callback for getSpecialList; initSpecialContent receives first pages, cached or fresh, and
     * initMoreSpecialContent receives pages requested with tag 2.
     */
    public interface getContentListener {
        void initSpecialContent(List<SpecialContent> contentList);

        void initMoreSpecialContent(List<SpecialContent> contentList);

        void initError();
    }

    @Override
    public void getSpecialList(final String column_id, final int offset, final int tag, final int newStyle, final getContentListener listener) {
        String specialContentUrl=ConfigureUtils.getUrl(api_data,"special_content");
        // Example: with endpoint U, column_id "12", offset 20 and newStyle 1, the URL becomes U +
        // "&column_id=12&offset=20&new_style=1"; a newStyle other than 0, 1 or 2 adds no new_style
        // parameter.
        final StringBuilder builder= new StringBuilder(specialContentUrl);
        builder.append("&column_id=");
        builder.append(column_id);
        builder.append("&offset=");
        builder.append(offset);
        if(newStyle==1){
            builder.append("&new_style=1");
        }
        if(newStyle==2){
            builder.append("&new_style=2");
        }
        if(newStyle==0){
            builder.append("&new_style=0");
        }
        // A tag of 2 marks a load-more request, which skips the cache both here and when saving
        // below, so only pages requested with other tags are ever stored.
        if (tag != 2) {
            DBListBean dbListBean = Util.find(fdb, DBListBean.class, builder.toString());
            if (dbListBean != null && !TextUtils.isEmpty(dbListBean.getData())) {
                try {
                    List<SpecialContent> contentList = SpecialListJsonUtil.getSpecialContent(dbListBean.getData());
                    // The cached list is passed on without a size check; entries are only saved
                    // when their list was non-empty.
                    listener.initSpecialContent(contentList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        DataRequestUtil.getInstance(BaseApplication.getInstance()).request(builder.toString(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                // isHogeValidData decides whether the body is parsed at all, and anything it
                // rejects is reported through initError.
                if (ValidateHelper.isHogeValidData(mContext, result)) {
                    try {
                        List<SpecialContent> mList = SpecialListJsonUtil
                                .getSpecialContent(result);
                        // An empty list is not cached; a first page tells the view nothing apart
                        // from the toast, a load-more gets the empty page, which ends the load.
                        if (mList.size() > 0) {
                            if (tag != 2) {
                                Util.save(fdb, DBListBean.class, result,
                                        builder.toString());
                            }
                            if (tag == 2) {
                                listener.initMoreSpecialContent(mList);
                            } else {
                                listener.initSpecialContent(mList);
                            }
                        } else {
                            if(tag!=2){
                                //如果是第一次请求到0条数据的话，需要给出提示
                                CustomToast.showToast(mContext,mContext.getResources().getString(R.string.no_more_data),0);
                            } else {
                                listener.initMoreSpecialContent(mList);
                            }                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.initError();
                    }
                } else {
                   // On a rejected body, a load-more also shows the no-more-data toast after
                   // initError.
                   listener.initError();
                    if(tag==2){
                        CustomToast.showToast(mContext,mContext.getResources().getString(R.string.no_more_data),0);
                    }

                }

            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String result) {
               listener.initError();
                // The toast separates having no connection from a request that failed on a live
                // connection.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, R.string.no_connection, 100);
                } else {
                    CustomToast.showToast(mContext, R.string.error_connection, 100);
                }
            }
        });
    }
}
