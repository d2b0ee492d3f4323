/*
 * Awards a member credit once a photo detail page has stayed on screen for a configured number of
 * seconds. initModuleData reads that delay from config. showSuccessPage schedules a delayed task
 * if none is held, and onPause releases it and clears the handle, so a later successful load
 * schedules it again with the full delay. When the task fires it switches to the UI thread and
 * reports either a watch_news credit for id or a specialOperation credit for topicId and id.
 */
package com.zenbefen.android.factory;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.bean.PhotosBean;
import com.zenbefen.android.factory.compnewsdetailstyle6.R;
import com.zenbefen.android.factory.constants.NewsDetailModuleData;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.credit.CCMemberCreditUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.concurrent.Future;

public class PhotosDetailStyle6Activity extends PhotosDetailSimpleBaseActivity {
    /**
     * A null value means no task is held; it is set when scheduling and cleared in onPause.
     */
    private Future<String> mCreditTimer;
    private int watchNewsTime;

    @Override
    protected int getResId() {
        return R.layout.photo_detail_style6;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected Bundle getShareBundle() {
        Bundle bundle=new Bundle();
        // Asks the share panel to offer the collection option.
        bundle.putBoolean("showCollection",true);
        return bundle;
    }


    @Override
    protected void initModuleData() {
        super.initModuleData();
        // The value is read in seconds and multiplied by 1000 when scheduling, so a config value
        // of "15" gives a delay of 15000.
        watchNewsTime = ConvertUtils.toInt(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, NewsDetailModuleData.watchNewsTime, ""));
    }

    @Override
    public void showSuccessPage(PhotosBean photosBean, boolean pullToRefresh) {
        super.showSuccessPage(photosBean, pullToRefresh);
        // The null guard stops a pull-to-refresh from scheduling a second task while one is still
        // held.
        if (mCreditTimer == null) {
            mCreditTimer = ThreadPoolUtil.executeScheduledThread(new MyTimeTask(mContext),watchNewsTime * 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCreditTimer != null) {
            // Releasing the task and clearing the handle means leaving the page before the delay
            // ends sends no credit; the countdown restarts on the next successful load.
            ThreadPoolUtil.releaseThreadPool(mCreditTimer);
            mCreditTimer = null;
        }
    }

    private class MyTimeTask implements Runnable {
        private Context context;

        private MyTimeTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // isCommonOperate() chooses the plain watch_news credit; otherwise the
                    // configured special operation is reported with the topic id as well.
                    if (isCommonOperate()) {
                        CCMemberCreditUtil.creditOprationWithParam("watch_news", id, null);
                    } else {
                        CCMemberCreditUtil.creditOprationWithParam(specialOperation, topicId, id, null);
                    }
                }
            });
        }
    }
}
