/*
 * Shows a video's comments in a bottom panel with a paged list. onLoadMore builds each request
 * from url, bean and dataRequestUtil, so initParams must run before any load: it sets those fields
 * and starts the list's refresh. The constructor registers this as the list's load listener and
 * turns off pull-to-refresh, so after that first load the list asks only for further pages.
 */
package com.zenbefen.android.factory.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.adapter.ModShortVideo6CommentListAdapter;
import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.ShortVideo6Bean;
import com.zenbefen.android.factory.modshortvideostyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

import java.util.ArrayList;

/**
 * The comment panel of a video, over the lower part of the screen: the video's comments, page by
 * page, from the module's api "comment_list" (+"&content_id=&offset="), in rows of
 * ModShortVideo6CommentListAdapter. A tap outside or on Close dismisses it.
 */
public class ShortVideo6CommentPop extends PopupWindow implements SmartRecyclerDataLoadListener {

    private final SmartRecyclerViewLayout list;
    private final ModShortVideo6CommentListAdapter adapter;
    private ShortVideo6Bean bean;
    private String url;
    private DataRequestUtil dataRequestUtil;

    public ShortVideo6CommentPop(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.short_video6_comment_pop, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 60% of the display height; for example, a 2000 px display gives 1200 px.
        setHeight((int) (activity.getResources().getDisplayMetrics().heightPixels * 0.6));
        // Together with setFocusable and setOutsideTouchable, this lets a tap outside the window
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
        list = (SmartRecyclerViewLayout) view.findViewById(R.id.short_video6_comment_list);
        adapter = new ModShortVideo6CommentListAdapter(activity);
        list.setAdapter(adapter);
        list.setPullRefreshEnable(false);
        list.setEmpty_tip(activity.getString(R.string.short_video6_no_comment));
        list.setSmartRecycleDataLoadListener(this);
        view.findViewById(R.id.short_video6_comment_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The video whose comments show, the module that serves them, and the network helper; the
     * first page loads.
     */
    public void initParams(ShortVideo6Bean bean, String sign, DataRequestUtil dataRequestUtil) {
        this.bean = bean;
        this.dataRequestUtil = dataRequestUtil;
        // The comment parameters are appended with "&", so the configured address is expected to
        // carry a query already.
        url = ConfigureUtils.getUrl(ConfigureUtils.getModuleData(sign), "comment_list");
        list.startRefresh();
    }

    @Override
    public void onLoadMore(final SmartRecyclerListener sender, final boolean isRefresh) {
        // A refresh starts at offset 0. A further page starts after the rows already shown: with
        // 20 rows loaded, the request asks for offset=20.
        int offset = isRefresh ? 0 : adapter.getAdapterItemCount();
        dataRequestUtil.request(url + "&content_id=" + bean.getId() + "&offset=" + offset, response -> {
            ArrayList<CommentBean> comments = JsonUtil.getCommentBeanList(response);
            if (isRefresh) {
                // Rows are cleared only on a refresh, so later pages are appended after the ones
                // already shown.
                adapter.clearData();
            }
            adapter.appendData(comments);
            sender.showData(true);
        }, error -> {
            if (isRefresh) {
                // A failed first load shows the failure state. A failed further page only stops
                // the loading indicator and keeps the rows already loaded.
                list.showFailure();
            } else {
                list.stopRefresh();
            }
        });
    }
}
