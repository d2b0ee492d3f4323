package com.zenbefen.android.factory.list.recycler;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.list.OnDestoryListener;
import com.zenbefen.android.factory.player.ListVideoPlayer;
import com.zenbefen.android.factory.player.VideoPlayerBase;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

import java.util.Map;

/**
 * The one floating player of a recycler list, on ListVideoPlayer: its container lies in the
 * list's overlay (setParams) over the tapped view, follows the list's scrolling and pulling, and
 * docks at the bottom while its row is out of sight. When the screen turns to landscape (the
 * player's full-screen button asks for it) the player fills the screen and ListVideoPlayer posts
 * (sign, "video_play_action", 2), and the tab bar's hide event; back in portrait it posts 1 and
 * returns over its row.
 */
public class VideoPlayerOfRecyclerView implements ListVideoPlayer.OnVideoStateChangeListener {

    private Activity activity;
    private ListVideoPlayer player;
    private LinearLayout videoLayout;
    private RelativeLayout container;
    private LinearLayoutManager layoutManager;
    private SystemBarTintManager tintManager;
    private ListVideoBean playInfo;
    private OnDestoryListener onDestoryListener;
    private boolean hideCloseBackBtn;
    private boolean full;
    /**
     * The id of the tapped view; with the row's position it finds that view again after the row is
     * recycled.
     */
    private int currentViewId;

    public interface IListScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);

        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * Makes the player of the module (its events go out under the module's sign). The player
     * takes the size of the view that startMoveFloatContainer gets, so the sizes here are not
     * needed.
     */
    public void initVideoView(Context context, Map<String, String> module_data, int width, int height) {
        // The context must be an Activity or this cast fails; the activity is kept for orientation
        // and configuration calls.
        activity = (Activity) context;
        videoLayout = new LinearLayout(context);
        player = new ListVideoPlayer(context, module_data.get(ModuleData.Sign), activity);
        // videoLayout is made here, so this must run before setParams.
        player.setContainer(videoLayout, null).init(module_data);
        player.setOnVideoStateChangeListener(this);
        // full marks landscape full screen, so the turn is handled once each way.
        full = false;
    }

    /**
     * The list's overlay that holds the player, and the list's layout manager.
     */
    public void setParams(RelativeLayout container, LinearLayoutManager layoutManager) {
        this.container = container;
        this.layoutManager = layoutManager;
        // Call once: a second addView of the same layout throws, since a view has one parent.
        container.addView(videoLayout);
    }

    /**
     * Whether the small player in the list goes without its close button.
     */
    public void hideCloseBackBtn(boolean hide) {
        hideCloseBackBtn = hide;
    }

    /**
     * Whether the cover under the player shows through until the video's picture comes.
     */
    public void hideLoadingColor(boolean hide) {
        player.getVideoViewLayout().setBackgroundColor(hide ? Color.TRANSPARENT : Color.BLACK);
    }

    /**
     * The screen's status bar manager (its colour comes back when full screen ends); the
     * fragment's root view is not needed.
     */
    public void setFragmentParent(SystemBarTintManager tintManager, ViewGroup fragmentParent) {
        this.tintManager = tintManager;
    }

    public IListScrollListener getScrollListener() {
        return new IListScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (player != null) {
                    player.setOnScrollStateChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (player != null && layoutManager != null) {
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    // The visible count is last - first + 1, e.g. rows 3 to 7 give 5.
                    player.setOnScroll(first, last - first + 1, layoutManager.getItemCount());
                }
            }
        };
    }

    /**
     * Keeps the player over its row while the list is pulled down.
     */
    public SmartRecycleMoveListener getSmartRecycleMoveListener() {
        return new SmartRecycleMoveListener() {
            @Override
            public void onMove(int offsetY) {
                if (player != null) {
                    // The offset is not used; the player lays itself out over its row again.
                    player.setOnScrollStateChanged();
                }
            }
        };
    }

    /**
     * The video to play (its URL and its row's position); its events go out under the module's
     * sign, which initVideoView took.
     */
    public void setPlayInfo(ListVideoBean playInfo, String sign) {
        this.playInfo = playInfo;
    }

    public void setOnDestoryListener(OnDestoryListener listener) {
        onDestoryListener = listener;
    }

    /**
     * Lays the player over the view (of the play info's row) and plays the video there.
     */
    public void startMoveFloatContainer(View view, boolean move) {
        currentViewId = view.getId();
        // setPlayInfo must come first, since playInfo is read here.
        player.setCurrentView(view, playInfo.getPosition()).play(playInfo.getUrl());
    }

    /**
     * The player view (null when none is set up).
     */
    public VideoPlayerBase getVideoPlayer() {
        return player == null ? null : player.getVideoViewLayout();
    }

    public void onPause() {
        if (player != null) {
            player.setPause();
        }
    }

    public void onResume() {
        if (player != null) {
            player.setResume();
        }
    }

    public void onStop() {
        if (player != null) {
            player.setStop();
        }
    }

    /**
     * Tells the destroy listener, releases the video and takes the player off the list.
     */
    public void onDestroy() {
        // After the first call player is null, so later calls do nothing.
        if (player == null) {
            return;
        }
        // The listener runs before setDestroy, while the video still exists.
        if (onDestoryListener != null) {
            onDestoryListener.destory();
        }
        player.setDestroy();
        if (container != null) {
            container.removeView(videoLayout);
        }
        // From here every lifecycle call does nothing until initVideoView runs again.
        player = null;
    }

    /**
     * Ends the player after its vertical full screen was left.
     */
    public void portraitDestory() {
        onDestroy();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (player == null) {
            return;
        }
        boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Full screen starts only while the player is shown and not already full.
        if (landscape && !full && videoLayout.getVisibility() == View.VISIBLE) {
            full = true;
            player.updateVericalFull();
        } else if (!landscape && full) {
            full = false;
            player.updatePortraitVideo(tintManager);
            if (hideCloseBackBtn) {
                // Hides the close button; the back button goes with the portrait state below.
                player.getVideoViewLayout().showVideoBackBtn();
            }
        }
        // This is passed on for every change, including ones that change no state.
        player.setOnConfigurationChanged(activity);
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void share() {
    }

    @Override
    public void comment() {
    }

    /**
     * Back from landscape: the screen turns to portrait.
     */
    @Override
    public void back() {
        // Full screen ends when this turn reaches onConfigurationChanged.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The view that the player lies over, found again in its row once the row shows again.
     */
    @Override
    public View getCurrentView() {
        // This is null with no play info, no layout manager, or the row off screen.
        View row = playInfo == null || layoutManager == null ? null : layoutManager.findViewByPosition(playInfo.getPosition());
        return row == null ? null : row.findViewById(currentViewId);
    }
}
