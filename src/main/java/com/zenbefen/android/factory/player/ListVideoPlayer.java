/*
 * Overlays a single video player on a scrolling list so that it appears to play inside one row.
 * The caller must call setContainer first, then init once to build the player, then setCurrentView
 * to record a row's window position and size, and then play. After that, setOnScroll and
 * setOnScrollStateChanged move the container so it follows the row, or park it near the bottom of
 * the screen while the row is scrolled out of view. Orientation changes and the vertical-full and
 * portrait modes resize the same two layout-params objects, and events about the tab bar and
 * playback state are posted through EventUtil under sign.
 */
package com.zenbefen.android.factory.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.list.ViewAnimator;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import java.util.Map;

public class ListVideoPlayer extends LinearLayout implements VideoPlayListener {

    /**
     * Module key: it is passed to the player, used as the EventUtil target for play-state events,
     * and checked with ConfigureUtils.isMoreModule to decide whether the main tab bar is notified.
     */
    private String sign;
    private VideoPlayerBase mVideoViewLayout;
    /**
     * Layout params of the player view, installed in init and later resized in place by play and
     * the orientation handlers.
     */
    private LinearLayout.LayoutParams videoPlayer_LayoutParams;
    /**
     * Layout params of the container; init replaces the object given to setContainer with a new
     * WRAP_CONTENT one and installs it on the container.
     */
    private RelativeLayout.LayoutParams videoPlayerParent_rl_pramas;
    private LinearLayout video_parent_ll;
    private boolean needDanmu = true;
    private Map<String, String> module_data;
    private Activity mActivity;
    private Context mContext;
    private View current_view;
    //视频控制参数
    private int screen_location_x, screen_location_y;
    /**
     * Last values given to setOnScroll; setOnScrollStateChanged reuses them because it receives no
     * positions of its own.
     */
    private int firstVisible, visibleItem;
    /**
     * Size of the row view read in setCurrentView; the player and container take this size in
     * portrait.
     */
    private int player_height, player_width;
    /**
     * List index of the row being played, compared against the visible range to decide whether to
     * follow the row or park the player.
     */
    private int playerPosition;
    private OnVideoStateChangeListener onVideoStateChangeListener;
    /**
     * Set while the player is parked, so the row view is fetched again from the listener once the
     * row scrolls back into view.
     */
    private boolean needReGet;

    public ListVideoPlayer(Context context, Activity activity) {
        super(context);
        this.mActivity = activity;
        this.mContext = context;
    }

    public ListVideoPlayer(Context context, String sign, Activity activity) {
        super(context);
        this.sign = sign;
        this.mActivity = activity;
        this.mContext = context;
    }

    public ListVideoPlayer setContainer(LinearLayout video_parent_ll, RelativeLayout.LayoutParams params) {
        this.video_parent_ll = video_parent_ll;
        this.videoPlayerParent_rl_pramas = params;
        return this;
    }

    public void setNeedDanmu(boolean needDanmu) {
        this.needDanmu = needDanmu;
    }

    /**
     * Stores module_data on every call, but builds the player only on the first call; later calls
     * return early. setContainer must have supplied the container, because it is hidden and given
     * the player here.
     */
    public void init(Map<String, String> module_data) {
        this.module_data = module_data;
        if (mVideoViewLayout != null) {
            return;
        }
        video_parent_ll.setVisibility(View.GONE);
        mVideoViewLayout = VideoPlayer.createVideoPlayer(mContext, needDanmu);
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, 40, 30, Variable.WIDTH)
                .setOnVideoPlayListener(this)
                .setAutoRoate(true)
                .onOrientationPortrait();
        videoPlayer_LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        videoPlayer_LayoutParams.gravity = Gravity.CENTER;
        mVideoViewLayout.setLayoutParams(videoPlayer_LayoutParams);
        // A new params object is created here even if one came from setContainer; play and the
        // orientation handlers resize this object.
        videoPlayerParent_rl_pramas = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        video_parent_ll.setLayoutParams(videoPlayerParent_rl_pramas);
        video_parent_ll.addView(mVideoViewLayout);
        // On completion the listener is told first; then a landscape player asks for portrait, and
        // a vertical-full player returns to its portrait-full layout and hides the container.
        mVideoViewLayout.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onComplement() {
                if (onVideoStateChangeListener != null) {
                    onVideoStateChangeListener.onCompletion();
                }
                if (mVideoViewLayout.isFull()) {
                    ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    if (mVideoViewLayout.isVerticalFull()) {
                        mVideoViewLayout.updateOrientationPortraitFull();
                        Util.setVisibility(video_parent_ll, View.GONE);
                    }
                }
            }
        });
        mVideoViewLayout.setOnVideoPlayListener(this);
        // Shows the top back button only when the activity is already in landscape at creation
        // time.
        setShowTopBack();
    }

    //上下视频全屏
    public void updateVericalFull() {
        // Vertical full screen: the tab bar and the module are told (value 2), the container and
        // player fill the parent, and the offsets from the row position are reset to zero.
        ViewGroup.LayoutParams params = video_parent_ll.getLayoutParams();
        //发送通知，隐藏主tab栏
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 2);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        video_parent_ll.setLayoutParams(params);
        mVideoViewLayout.onOrientationPortraitFull();
        ViewAnimator.putOn(video_parent_ll).translationX(0);
        ViewAnimator.putOn(video_parent_ll).translationY(0);
        mVideoViewLayout.showVideoBackBtn();
        // These are the same params objects installed in init, so writing MATCH_PARENT here
        // resizes the views without new params.
        videoPlayerParent_rl_pramas.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoPlayerParent_rl_pramas.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoPlayer_LayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoPlayer_LayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

    }

    /**
     * Reverses updateVericalFull: posts value 1, recolours the status bar from the configured
     * colour (default "#000000"), sizes the container and slides it back to the saved row
     * position.
     */
    public void updatePortraitVideo(SystemBarTintManager systemBarTintManager) {
        ViewGroup.LayoutParams params = video_parent_ll.getLayoutParams();
        //发送通知，隐藏主tab栏
        if (!ConfigureUtils.isMoreModule(sign)) {
            EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 1);
        }
        EventUtil.getInstance().post(sign, "video_play_action", 1);
        SystemBarTintUtil.setSystemBarTintManagerColor(systemBarTintManager, ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/statusbar_color", "#000000"));
        // The width is the screen width less 24dp and the height is 0.56 of that width; for
        // example, at 3x density with a 1080 px screen, 1080 − 72 = 1008 and the height is
        // (int)564.48 = 564.
        params.width = Variable.WIDTH - Util.dip2px(24);
        params.height = (int) (params.width * 0.56);
        video_parent_ll.setLayoutParams(params);
        mVideoViewLayout.onOrientationPortrait();

        ViewAnimator.putOn(video_parent_ll).translationX(screen_location_x);
        ViewAnimator.putOn(video_parent_ll).translationY(screen_location_y);
        mVideoViewLayout.showVideoCloseBtn();
    }

    public void setPause() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onPause();
        }
    }

    public void setResume() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onResume();
        }
    }

    public void setStop() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onStop();
        }
    }

    public void setDestroy() {
        if (mVideoViewLayout != null) {
            mVideoViewLayout.onDestroy();
        }
    }

    /**
     * Must be called before play: it saves the row's window position, less the menu height,
     * together with the row's size and list index, and play places the container with these
     * values.
     */
    public ListVideoPlayer setCurrentView(View view, int position) {
        current_view = view;
        int[] location = new int[2];
        view.getLocationInWindow(location);
        screen_location_x = location[0];
        // The container is positioned below the title and status bars, so their height is
        // subtracted from the window y.
        screen_location_y = location[1] - getMenuHeight();
        player_height = view.getHeight();
        player_width = view.getWidth();
        playerPosition = position;
        return this;
    }

    /**
     * Plays with a default 4:3 aspect ratio, passed as width 4 and height 3.
     */
    public ListVideoPlayer play(String url) {
        return play(url, 4, 3);
    }

    public ListVideoPlayer play(final String url, int width, int height) {
        // Moves the container over the row recorded by setCurrentView and gives the container and
        // player that row's size.
        video_parent_ll.setY(screen_location_y);
        video_parent_ll.setX(screen_location_x);
        videoPlayerParent_rl_pramas.height = player_height;
        videoPlayerParent_rl_pramas.width = player_width;
        videoPlayer_LayoutParams.width = player_width;
        videoPlayer_LayoutParams.height = player_height;
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, width, height, player_width)
                .setProgramName("")
                .setOnVideoPlayListener(this)
                .onOrientationPortrait();
        // Stops the current video before the new URL is loaded, so a player reused from another
        // row does not keep playing.
        mVideoViewLayout.onStop();
        // The URL is set in a task posted to the handler from Util.getHandler, not inline, so
        // loading comes after the stop and layout calls above.
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                loadVideoUrl(url);
            }
        });
        // The container becomes visible only here, after init left it hidden.
        video_parent_ll.setVisibility(VISIBLE);
        // The bean carries only the URL, given as m3u8, whatever the stream format.
        PlayBean bean = new PlayBean();
        bean.setM3u8(url);
        mVideoViewLayout.setPlayBean(bean);
        return this;
    }

    /**
     * Same as play(url, width, height), but the row height is also passed to the player, and the
     * bean carries a title and a vertical flag.
     */
    public ListVideoPlayer play(final String url, String title, boolean isVertical, int width, int height) {
        video_parent_ll.setY(screen_location_y);
        video_parent_ll.setX(screen_location_x);
        videoPlayerParent_rl_pramas.height = player_height;
        videoPlayerParent_rl_pramas.width = player_width;
        videoPlayer_LayoutParams.width = player_width;
        videoPlayer_LayoutParams.height = player_height;
        mVideoViewLayout.setVideoLayoutBaseData(sign, module_data, width, height, player_width, player_height)
                .setProgramName("")
                .setOnVideoPlayListener(this)
                .onOrientationPortrait();
        mVideoViewLayout.onStop();
        Util.getHandler(mContext).post(new Runnable() {
            @Override
            public void run() {
                loadVideoUrl(url);
            }
        });
        video_parent_ll.setVisibility(VISIBLE);
        PlayBean bean = new PlayBean();
        bean.setM3u8(url);
        bean.setTitle(title);
        bean.setVertical(isVertical);
        mVideoViewLayout.setPlayBean(bean);
        return this;
    }

    public VideoPlayerBase getVideoViewLayout() {
        return mVideoViewLayout;
    }


    /**
     * Repeats the positioning of setOnScroll using the firstVisible and visibleItem saved by the
     * last setOnScroll call; it does not refresh the row view after the player was parked.
     */
    public void setOnScrollStateChanged() {
        if (video_parent_ll.getVisibility() == View.VISIBLE && current_view != null && mVideoViewLayout != null) {
            // Near the top of the list, when both the row index and the first visible index are
            // below 5, the player always follows the row.
            if (playerPosition < 5 && firstVisible < 5) {
                int[] location = new int[2];
                current_view.getLocationInWindow(location);
                screen_location_y = location[1] - getMenuHeight();
                video_parent_ll.setY(screen_location_y);
            } else {
                // The row is off screen when its index is before the first visible item or at or
                // after firstVisible + visibleItem; for example, with 10 and 6 the visible rows
                // are 10 to 15.
                if (playerPosition <= firstVisible - 1 || playerPosition >= firstVisible + visibleItem) {
                    // A parked player sits 50dp above the bottom of the screen, less its own
                    // height and the menu height.
                    video_parent_ll.setY(Variable.HEIGHT - player_height - Util.dip2px(50) - getMenuHeight());
                } else {
                    int[] location = new int[2];
                    current_view.getLocationInWindow(location);
                    screen_location_y = location[1] - getMenuHeight();
                    video_parent_ll.setY(screen_location_y);
                }
            }
        }
    }

    /**
     * 滚动时 更改视频播放器位置
     */
    public void setOnScroll(int firstVisible, int visibleItem, int totalItemCount) {
        // Saved for setOnScrollStateChanged; positioning is then done only while the container is
        // visible and both a row view and a player exist.
        this.firstVisible = firstVisible;
        this.visibleItem = visibleItem;

        if (video_parent_ll.getVisibility() == View.VISIBLE && current_view != null && mVideoViewLayout != null) {
            if (playerPosition < 5 && firstVisible < 5) {
                int[] location = new int[2];
                current_view.getLocationInWindow(location);
                screen_location_y = location[1] - getMenuHeight();
                video_parent_ll.setY(screen_location_y);
            } else {
                if (playerPosition <= firstVisible - 1 || playerPosition >= firstVisible + visibleItem) {
                    // Marks that the player was parked, so the row view is fetched again when the
                    // row returns.
                    needReGet = true;
                    video_parent_ll.setY(Variable.HEIGHT - player_height - Util.dip2px(50) - getMenuHeight());
                } else {
                    int[] location = new int[2];
                    // When the row comes back, the position is read from the view that the
                    // listener now reports, if it reports one, instead of the view saved before
                    // parking.
                    if (needReGet) {
                        needReGet = false;
                        if (onVideoStateChangeListener != null && onVideoStateChangeListener.getCurrentView() != null) {
                            current_view = onVideoStateChangeListener.getCurrentView();
                        }
                    }
                    current_view.getLocationInWindow(location);
                    screen_location_y = location[1] - getMenuHeight();
                    video_parent_ll.setY(screen_location_y);
                }
            }
        }
    }

    /**
     * In landscape the top back button is shown; in portrait it is hidden; any other orientation
     * leaves it unchanged.
     */
    private void setShowTopBack() {
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoViewLayout.setShowTopBack(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mVideoViewLayout.setShowTopBack(false);
        }
    }

    /**
     * Must be called from the activity's configuration callback; mVideoViewLayout must exist, so
     * init has to have run.
     */
    public void setOnConfigurationChanged(Activity activity) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mVideoViewLayout.onOrientationLandscape();
            // Landscape puts the container at the window origin and makes it and the player fill
            // the parent.
            video_parent_ll.setY(0);
            video_parent_ll.setX(0);
            videoPlayerParent_rl_pramas.height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayerParent_rl_pramas.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayer_LayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoPlayer_LayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // If no video is showing when the device turns to landscape, the activity is sent back
            // to portrait.
            if (video_parent_ll.getVisibility() == View.GONE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mVideoViewLayout.setShowTopBack(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait restores the row position and size saved by setCurrentView or by the last
            // scroll update.
            mVideoViewLayout.onOrientationPortrait();
            video_parent_ll.setY(screen_location_y);
            video_parent_ll.setX(screen_location_x);
            videoPlayerParent_rl_pramas.height = player_height;
            videoPlayerParent_rl_pramas.width = player_width;
            videoPlayer_LayoutParams.width = player_width;
            videoPlayer_LayoutParams.height = player_height;
            mVideoViewLayout.setShowTopBack(false);
        }
    }

    public void setOnVideoStateChangeListener(OnVideoStateChangeListener listener) {
        this.onVideoStateChangeListener = listener;
    }

    /**
     * Callbacks supplied by the list owner; getCurrentView lets the player find the row view again
     * after scrolling, and returning null keeps the old view.
     */
    public static interface OnVideoStateChangeListener {
        void onCompletion();

        void share();

        void comment();

        void back();

        View getCurrentView();
    }

    /**
     * Height of the menu bar plus the status bar; for example, at 3x density with a 63 px status
     * bar, 135 + 63 = 198 px.
     */
    private int getMenuHeight() {
        return Util.dip2px(45) + ScreenUtil.getStatusBarHeight(mActivity);
    }

    @Override
    public void loadVideoUrl(String url) {
        mVideoViewLayout.setVideoUrl(url);
    }

    @Override
    public void share() {
    }

    @Override
    public void comment() {
    }

    @Override
    public void finish() {
    }

    @Override
    public void back() {
        // Back is passed to the owner only in landscape; in portrait it does nothing here.
        if (onVideoStateChangeListener != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onVideoStateChangeListener.back();
        }
    }

    @Override
    public void fullScreen() {
        // Switches the activity to the orientation opposite the current one; full screen means
        // landscape here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


}
