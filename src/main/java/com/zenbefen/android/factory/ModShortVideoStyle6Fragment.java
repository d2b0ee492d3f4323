/*
 * Shows a pull-to-refresh, load-more list of short videos fetched page by page from a configured
 * URL, and shows any cached copy of a page before the network reply arrives. Tapping a cover, or
 * the list coming to rest on screen, plays that item in one floating player that is built again
 * for each video and follows the list through forwarded scroll events. Fragment lifecycle calls
 * are passed on to that player. Event-bus messages switch the screen between full-screen playback,
 * where the list, the bars and the bottom padding are hidden, and the normal layout.
 */
package com.zenbefen.android.factory;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModShortVideo6Adapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.bean.VideoListItemBean;
import com.zenbefen.android.factory.bean.VideoListModel;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.list.recycler.VideoPlayerOfRecyclerView;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modshortvideostyle6.R;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ThirdStatisticsUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.statistics.HGLNewsReport;
import com.zenbefen.android.statistics.bean.StatsEventType;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

public class ModShortVideoStyle6Fragment extends BaseSimpleFragment implements SmartRecyclerDataLoadListener {

    private static final String TAG = "ModShortVideoStyle6Fragment";
    private RelativeLayout videoContainer;
    private SmartRecyclerViewLayout smartRecyclerViewLayout;
    private ModShortVideo6Adapter mAdapter;
    /**
     * Index of the item last auto-played. -1 means none, so the next settled scroll always tries
     * to play. onResume sets it back to -1 so returning to the page replays the top item.
     */
    private int lastPlayPosition = -1;
    private LinearLayoutManager layoutManager;
    /**
     * Single player reused for every video. It stays null until the first playVideo call, and each
     * guarded call below relies on that.
     */
    private VideoPlayerOfRecyclerView listVideoPlayer;
    /**
     * Taken from the current player on each play so that scroll events reach the player that is
     * active now.
     */
    private VideoPlayerOfRecyclerView.IListScrollListener listScrollListener;//专门为列表设置的滚动监听
    private SmartRecycleMoveListener smartRecycleMoveListener;
    /**
     * Gate for tap-to-play. onLoadMore clears it when a load starts, and setFinshRefreshState sets
     * it again one second after the load settles.
     */
    private boolean isFinshRefresh;
    private ListVideoBean listVideoBean;
    /**
     * True between onResume and onPause. Auto-play on a settled scroll is skipped while the page
     * is not shown.
     */
    private boolean currentPage;//判断是否为当前页
    private boolean is_jilin_short_video;
    /**
     * Bottom menu height in dp. It is converted with dp2px wherever it is used as padding.
     */
    int menuHight;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mContentView = inflater.inflate(R.layout.short_video6_layout, null);
        // An argument of 0 means no height was passed. Unless the module is a "more" module, the
        // configured actual menu height is used, then the plain menu height, then 0.
        if (getArguments() != null) {
            menuHight = getArguments().getInt(Constants.MENU_HEIGHT);
            if (menuHight == 0 && !ConfigureUtils.isMoreModule(sign)) {
                menuHight = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuActualHeight",
                        ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/menuHeight", 0));
            }
        }
        is_jilin_short_video = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/is_jilin_short_video", "0"));
        // Order matters. The view lookups must run before the adapter is attached, and the adapter
        // must exist before its play listener is set. initData starts a refresh that calls
        // onLoadMore, so the adapter must be in place first.
        initView();
        initRecyclerView();
        initListener();
        initData();
        registerEventBus();
        // Keeps the list clear of the bottom menu. onEventMainThread removes this padding in full
        // screen and restores it afterwards.
        mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHight));
        return mContentView;
    }

    private void initView() {
        videoContainer = mContentView.findViewById(R.id.rl_video_container);
        smartRecyclerViewLayout = mContentView.findViewById(R.id.short_recycler_view_layout);
        layoutManager = smartRecyclerViewLayout.getLayoutManager();
    }

    private void initRecyclerView() {
        smartRecyclerViewLayout.setPullRefreshEnable(true);
        smartRecyclerViewLayout.setPullLoadEnable(true);
        smartRecyclerViewLayout.setSmartRecycleDataLoadListener(this);
        mAdapter = new ModShortVideo6Adapter(mContext, this.sign);
        smartRecyclerViewLayout.setAdapter(mAdapter);
    }

    private void initListener() {
        mAdapter.setOnPlayListener(imgListener);
        setListener();
    }

    private void initData() {
        smartRecyclerViewLayout.startRefresh();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        addRightMenu(1, R.drawable.short_video_6_nav_user_icon);
    }

    /**
     * A resId of 0 adds nothing and leaves rightMenuCount unchanged. Otherwise a 35dp icon with a
     * 5dp end margin is added under menuId.
     */
    private void addRightMenu(int menuId, int resId) {
        if (resId != 0) {
            ImageView imageView = new ImageView(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(35), SizeUtils.dp2px(35));
            layoutParams.setMarginEnd(SizeUtils.dp2px(5));
            imageView.setLayoutParams(layoutParams);
            ThemeUtil.setImageResource(imageView, resId);
            actionBar.addMenu(menuId, imageView);
            rightMenuCount++;
        }
    }

    @Override
    public void right2Left() {
    }

    /**
     * 首次，刷新和加载更多都是调用该方法
     */
    @Override
    public void onLoadMore(final SmartRecyclerListener sender, final boolean isRefresh) {
        String shortVideoList = ConfigureUtils.getUrl(api_data, "shortVideoList");
        shortVideoList = ConfigureUtils.getUrl(shortVideoList);
        isFinshRefresh = false;
        // The offset is the number of items already loaded. For example, with 20 items shown a
        // load-more asks for offset=20, and a refresh always asks for offset=0.
        int start = isRefresh ? 0 : smartRecyclerViewLayout.getAdapter().getAdapterItemCount();
        final String url = shortVideoList + "&offset=" + start;
        // The cache is keyed by the full URL, offset included. Only refresh responses are saved,
        // so the offset=0 key is the one that gets filled. A cached non-empty list replaces the
        // adapter contents right away, and the request below still runs.
        DBListBean dbBean = Util.find(fdb, DBListBean.class, url);
        if (dbBean != null) {
            VideoListModel videoListModel = JsonUtil.getJsonBean(dbBean.getData(), VideoListModel.class);
            if (videoListModel != null) {
                ArrayList<VideoListItemBean> list = videoListModel.getList();
                if (list != null && list.size() > 0) {
                    mAdapter.clearData();
                    mAdapter.appendData(list);
                    sender.showData(false);
                }
            }
        }
        DataRequestUtil.getInstance(ContextUtils.getApplicationContext()).request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // For a refresh, a response that is not one of the empty forms ("", [], "", null,
                // {}) is treated as a failure, and an empty form clears the list and shows the
                // empty view. For a load-more either case only shows the no-more-data toast.
                if (!ValidateHelper.isValidData(mContext, response)) {
                    if (isRefresh) {
                        if (!TextUtils.isEmpty(response) && !response.equals("[]") && !response.equals("\"\"") && !response.equalsIgnoreCase("null") && !response.equals("{}")) {
                            smartRecyclerViewLayout.showFailure();
                        } else {
                            if (mAdapter != null) mAdapter.clearData();
                            smartRecyclerViewLayout.showEmpty();
                        }
                    } else CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                    // On refresh even an invalid response is cached, so a later cache read of this
                    // URL finds it. JsonUtil may then yield no usable list, and the cached branch
                    // above then changes nothing.
                    if (isRefresh) {
                        Util.save(fdb, DBListBean.class, response, url);
                    }
                    setFinshRefreshState();
                    smartRecyclerViewLayout.stopRefresh();
                    return;
                }
                if (isRefresh) {
                    Util.save(fdb, DBListBean.class, response, url);
                }
                VideoListModel videoListModel = JsonUtil.getJsonBean(response, VideoListModel.class);
                // Parse failure and an empty list are handled alike: the empty view for a refresh,
                // the toast for a load-more. Each path still releases the tap gate and stops the
                // refresh indicator.
                if (videoListModel == null) {
                    if (isRefresh) {
                        smartRecyclerViewLayout.showEmpty();
                    } else
                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                    setFinshRefreshState();
                    smartRecyclerViewLayout.stopRefresh();
                    return;
                }

                ArrayList<VideoListItemBean> list = videoListModel.getList();
                if (ListUtils.isEmpty(list)) {
                    if (isRefresh) {
                        smartRecyclerViewLayout.showEmpty();
                    } else
                        CustomToast.showToast(mContext, getResources().getString(R.string.no_more_data), 0);
                    setFinshRefreshState();
                    smartRecyclerViewLayout.stopRefresh();
                    return;
                }

                // Only a refresh replaces the contents. A load-more appends after the current
                // items, which matches the offset used in the URL.
                if (isRefresh) {
                    mAdapter.clearData();
                }
                mAdapter.setDefaultAccount(videoListModel.getDefaultAccount());
                mAdapter.appendData(list);
                smartRecyclerViewLayout.showData(true);
                smartRecyclerViewLayout.stopRefresh();
                // Auto-play waits 500 ms after a refresh, presumably so the new rows are laid out
                // and findViewByPosition can return them.
                if (isRefresh) {
                    Util.getHandler(mContext).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ModShortVideoStyle6Fragment.this.autoPlayVideo();
                        }
                    }, 500);
                }
                setFinshRefreshState();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String arg0) {
                // The failure view is shown only when nothing is on screen. Items already shown,
                // including cached ones, stay visible when the request fails.
                if (mAdapter.getAdapterItemCount() == 0) {
                    smartRecyclerViewLayout.showFailure();
                }
                smartRecyclerViewLayout.stopRefresh();
                setFinshRefreshState();
                // The connection toast appears only when the device reports no connection. Other
                // errors only stop the refresh.
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, ResourceUtils.getString(R.string.error_connection), 100);
                }
            }
        });
    }

    private void setFinshRefreshState() {
        //刷新完成后延时才允许点击播放
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                isFinshRefresh = true;
            }
        }, 1000);
    }


    private void setListener() {
        smartRecyclerViewLayout.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Both player and listener must exist. Before the first play there is no player,
                // so scroll events go only to the auto-play check.
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrollStateChanged(recyclerView, newState);
                }
                // Auto-play runs once per settle, on the IDLE state, and not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && currentPage) {
                    autoPlayVideo();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (listVideoPlayer != null && listScrollListener != null) {
                    listScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    private void autoPlayVideo() {
        if (layoutManager == null) {
            return;
        }
        // LinearLayoutManager returns -1 when no item is fully visible. That matches the initial
        // lastPlayPosition and returns early, or else findViewByPosition(-1) yields null.
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Stops the same item from restarting each time the list settles without moving to a new
        // top item.
        if (lastPlayPosition == position) {
            LogUtil.i(TAG, "lastPlayPosition == position");
            return;
        }
        lastPlayPosition = position;
        View viewByPosition = layoutManager.findViewByPosition(position);
        if (viewByPosition == null) {
            return;
        }
        // The cover image carries the ListVideoBean as its tag, so auto-play and tap-to-play both
        // go through playVideo with the same kind of view.
        ImageView imageView = viewByPosition.findViewById(R.id.short_video6_pic);
        playVideo(imageView);
    }

    OnClickEffectiveListener imgListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            if (isFinshRefresh) {
                playVideo(v);
            }
        }
    };

    private void playVideo(View view) {
        if (view == null) {
            return;
        }
        try {
            // The adapter stores the item bean on the clicked view as its tag. A view without one
            // is ignored.
            listVideoBean = (ListVideoBean) view.getTag();
            if (listVideoBean == null) {
                return;
            }
            if (TextUtils.isEmpty(listVideoBean.getUrl())) {
                showToast("暂无视频资源");
                return;
            }
            if (listVideoBean.getStatisticsShareBean() != null) {
                // The click is reported only for items that carry share statistics data.
                HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getContentDataParams(mContext, listVideoBean.getStatisticsShareBean(), String.valueOf(StatsEventType.click)));
            }
            if (listVideoPlayer == null) {
                listVideoPlayer = new VideoPlayerOfRecyclerView();
            } else {
                // The previous video is stopped and torn down before the same player object is set
                // up again. Its destroy listener saves that video's progress on its own bean.
                listVideoPlayer.onStop();
                listVideoPlayer.onDestroy();
            }
            // The player is sized from the measured cover view, so it starts at the cover's size
            // before startMoveFloatContainer places it over that view.
            listVideoPlayer.initVideoView(mContext, module_data, view.getMeasuredWidth(), view.getMeasuredHeight());
            listVideoPlayer.setParams(videoContainer, (LinearLayoutManager) smartRecyclerViewLayout.getRecyclerView().getLayoutManager());
            listVideoPlayer.hideCloseBackBtn(true);
            listVideoPlayer.hideLoadingColor(true);
            listVideoPlayer.setFragmentParent(tintManager, layout_4);
            // The scroll and move listeners come from the newly set-up player and must be fetched
            // again after each initVideoView.
            listScrollListener = listVideoPlayer.getScrollListener();
            smartRecycleMoveListener = listVideoPlayer.getSmartRecycleMoveListener();
            smartRecyclerViewLayout.setSmartRecycleMoveListener(smartRecycleMoveListener);
            listVideoPlayer.setPlayInfo(listVideoBean, sign);
            final ListVideoBean playingBean = listVideoBean;
            listVideoPlayer.setOnDestoryListener(new OnDestoryListener() {
                @Override
                public void destory() {
                    // Stores playback progress on this video's bean when the player is destroyed
                    // (the field may already hold the next tapped video's bean).
                    playingBean.setCurrentPercent(listVideoPlayer.getVideoPlayer().getCurrentPercent());
                }
            });
            listVideoPlayer.startMoveFloatContainer(view, true);
            Bundle bundle = new Bundle();
            bundle.putString("id", listVideoBean.getId());
            ThirdStatisticsUtil.onListVideoPlayAction(mContext, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lastPlayPosition = -1;
        currentPage = true;
    }

    @Override
    public void setDynamicBundle(Bundle bundle) {//以下为生命周期的特殊处理
        super.setDynamicBundle(bundle);
        // Runs only once a player has been created. It resumes that player and then tries
        // auto-play, which replays if onResume has already reset lastPlayPosition.
        if (listVideoPlayer != null) {
            listVideoPlayer.onResume();
            autoPlayVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        currentPage = false;
        try {
            // In portrait the player is destroyed on pause, so playback does not continue off
            // screen. In landscape, taken as full-screen playback, it is only paused so it can
            // resume.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onPause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Mirrors onPause: destroy in portrait, stop only in landscape.
            if (mContext != null && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onDestroy();
                }
            } else {
                if (listVideoPlayer != null) {
                    listVideoPlayer.onStop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (listVideoPlayer != null) {
                listVideoPlayer.onDestroy();
            }
            // Balances the register made in getContentView. It runs inside the try, so an
            // exception from the player's onDestroy skips it.
            unregisterEventBus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventMainThread(EventBean eventBean) {
        // Only events tagged with this module's sign are handled here. Payload 2 enters full
        // screen and payload 1 leaves it, and other values do nothing.
        if (EventUtil.isEvent(eventBean, sign, "video_play_action")) {
            if (((int) eventBean.object) == 2) {
                Util.setVisibility(smartRecyclerViewLayout, View.GONE);
                // In this mode the main tab bar is hidden through an event posted to it. Otherwise
                // this fragment's own action bar is hidden.
                if (is_jilin_short_video) {
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
                } else {
                    actionBar.setHide_actionBar(true);
                    actionBar.setVisibility(View.GONE);
                }
                mContentView.setPadding(0, 0, 0, 0);
                // The shared landscape flag is set only when this fragment is not inside a "more"
                // module.
                if (!ConfigureUtils.isMoreModule(sign)) {
                    MainActivity.is_landscape = true;
                }
            } else if (((int) eventBean.object) == 1) {
                Util.setVisibility(smartRecyclerViewLayout, View.VISIBLE);
                if (is_jilin_short_video) {
                    EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
                } else {
                    actionBar.setHide_actionBar(false);
                    actionBar.setVisibility(View.VISIBLE);
                }
                mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHight));
                if (!ConfigureUtils.isMoreModule(sign)) {
                    MainActivity.is_landscape = false;
                }
            }
        } else if (EventUtil.isEvent(eventBean, "video_play_back", "video_play_action")) {
            Util.setVisibility(smartRecyclerViewLayout, View.VISIBLE);
            if (is_jilin_short_video) {
                EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
            } else {
                actionBar.setHide_actionBar(false);
                actionBar.setVisibility(View.VISIBLE);
            }
            mContentView.setPadding(0, 0, 0, SizeUtils.dp2px(menuHight));
            if (listVideoPlayer != null) {
                listVideoPlayer.portraitDestory();
            }
            if (!ConfigureUtils.isMoreModule(sign)) {
                MainActivity.is_landscape = false;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded only when the player has a live inner player, so a rotation before any
        // playback does nothing here.
        if (listVideoPlayer != null && listVideoPlayer.getVideoPlayer() != null) {
            listVideoPlayer.onConfigurationChanged(newConfig);
        }
    }

    private void registerEventBus() {
        EventUtil.getInstance().register(this);
    }

    private void unregisterEventBus() {
        EventUtil.getInstance().unregister(this);
    }

}
