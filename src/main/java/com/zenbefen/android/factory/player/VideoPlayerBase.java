package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.compplayerbase.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.Map;

/**
 * A video player view: the video (a TextureVideoView, kept at the video's aspect ratio inside the
 * player), a state text while it loads or when it fails, and its controls. "Full screen" asks the
 * holder (VideoPlayListener.fullScreen) to turn the screen; "Back" leaves full screen: to the
 * holder in landscape (VideoPlayListener.back), and in vertical full screen as the event
 * ("video_play_back", "video_play_action") to the list that shows the player; "Close" tells the
 * holder (finish). The player's size is the one its parent gives it.
 */
public class VideoPlayerBase extends FrameLayout {

    private final TextureVideoView videoView;
    private final TextView stateView;
    private final TextView titleView;
    private final TextView backView;
    private final TextView closeView;
    private final TextView fullView;
    private VideoPlayListener videoPlayListener;
    private OnCompletionListener onCompletionListener;
    private String sign;
    /**
     * The 16:9 default is only ever replaced by positive sizes, so the divisions in onMeasure
     * never divide by zero.
     */
    private int ratioWidth = 16;
    private int ratioHeight = 9;
    private String programName;
    private PlayBean playBean;
    /**
     * At most one of full and verticalFull is true. Both false means the small player.
     */
    private boolean full;
    private boolean verticalFull;

    public VideoPlayerBase(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        videoView = new TextureVideoView(context);
        // Not opaque, as in ShortVideo6Player: an opaque TextureView leaves a hole where it is drawn
        // in software.
        videoView.setOpaque(false);
        // This size is overwritten in onMeasure. The gravity keeps the fitted video centred.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Texts added after the video are drawn over it.
        stateView = addText(R.string.short_video_player_loading, Gravity.CENTER);
        titleView = addText(0, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        backView = addText(R.string.short_video_player_back, Gravity.TOP | Gravity.START);
        closeView = addText(R.string.short_video_player_close, Gravity.TOP | Gravity.END);
        fullView = addText(R.string.short_video_player_full, Gravity.BOTTOM | Gravity.END);
        titleView.setVisibility(GONE);
        backView.setVisibility(GONE);
        closeView.setVisibility(GONE);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verticalFull) {
                    // The event carries the sign given to setVideoLayoutBaseData, which is null
                    // until that call.
                    EventUtil.getInstance().post("video_play_back", "video_play_action", sign);
                } else if (videoPlayListener != null) {
                    videoPlayListener.back();
                }
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayListener != null) {
                    videoPlayListener.finish();
                }
            }
        });
        fullView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayListener != null) {
                    videoPlayListener.fullScreen();
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A video that reports no size, such as 0x0, keeps the earlier ratio.
                if (mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                    ratioWidth = mp.getVideoWidth();
                    ratioHeight = mp.getVideoHeight();
                    // Lets onMeasure fit the video view to the new ratio.
                    requestLayout();
                }
                stateView.setVisibility(GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stateView.setText(R.string.short_video_player_error);
                stateView.setVisibility(VISIBLE);
                // True marks the error as handled, so MediaPlayer reports no completion and
                // onComplement is not called after an error.
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onComplement();
                }
            }
        });
    }

    private TextView addText(int text, int gravity) {
        TextView view = new TextView(getContext());
        // 0 means no text yet; the title is set later.
        if (text != 0) {
            view.setText(text);
        }
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x66000000);
        int padding = SizeUtils.dp2px(8);
        // 8dp on the sides, half of that above and below.
        view.setPadding(padding, padding / 2, padding, padding / 2);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /**
     * The sign of the screen that shows the player, and the video's aspect ratio (w:h) until the
     * video tells its own; the module data and the screen width are not needed here.
     */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int width, int height, int screenWidth) {
        this.sign = sign;
        // Sizes of 0 or less keep the current ratio.
        if (width > 0 && height > 0) {
            ratioWidth = width;
            ratioHeight = height;
        }
        return this;
    }

    /**
     * As the five-argument form; the player's height is the one its parent gives it.
     */
    public VideoPlayerBase setVideoLayoutBaseData(String sign, Map<String, String> module_data, int width, int height, int screenWidth, int playerHeight) {
        return setVideoLayoutBaseData(sign, module_data, width, height, screenWidth);
    }

    public VideoPlayerBase setOnVideoPlayListener(VideoPlayListener listener) {
        videoPlayListener = listener;
        return this;
    }

    /**
     * This player turns only by its full-screen button, so the sensor setting changes nothing.
     */
    public VideoPlayerBase setAutoRoate(boolean autoRotate) {
        return this;
    }

    /**
     * The title shown over the video in full screen (the play bean's title when this is empty).
     */
    public VideoPlayerBase setProgramName(String name) {
        programName = name;
        showTitle();
        return this;
    }

    public void setPlayBean(PlayBean bean) {
        playBean = bean;
        showTitle();
    }

    private void showTitle() {
        // A non-empty programName wins. With no bean, programName is used as it is, even if empty.
        String title = !TextUtils.isEmpty(programName) || playBean == null ? programName : playBean.getTitle();
        titleView.setText(title);
        // The title shows only in full screen, and never when it is empty.
        titleView.setVisibility((full || verticalFull) && !TextUtils.isEmpty(title) ? VISIBLE : GONE);
    }

    /**
     * Plays the video of the URL from its start.
     */
    public void setVideoUrl(String url) {
        stateView.setText(R.string.short_video_player_loading);
        stateView.setVisibility(VISIBLE);
        // Sent without headers. The start waits until the video is prepared. A position saved
        // earlier on the video view is still applied.
        videoView.setVideoURI(Uri.parse(url), null);
        videoView.start();
    }

    /** The small player in the page. */
    public void onOrientationPortrait() {
        full = false;
        verticalFull = false;
        setFullState();
    }

    /** Full screen in landscape. */
    public void onOrientationLandscape() {
        full = true;
        verticalFull = false;
        setFullState();
    }

    /** Full screen in portrait (a vertical video). */
    public void onOrientationPortraitFull() {
        full = false;
        verticalFull = true;
        setFullState();
    }

    /** Leaves the vertical full screen for the small player. */
    public void updateOrientationPortraitFull() {
        onOrientationPortrait();
        // The back button does not belong to the small player.
        backView.setVisibility(GONE);
    }

    private void setFullState() {
        fullView.setText(full || verticalFull ? R.string.short_video_player_exit_full : R.string.short_video_player_full);
        // In vertical full screen there is no full button; leaving goes through the back button.
        fullView.setVisibility(verticalFull ? GONE : VISIBLE);
        showTitle();
        // The parent may give a new size in the new state, and onMeasure fits the video to it.
        requestLayout();
    }

    public boolean isFull() {
        return full;
    }

    public boolean isVerticalFull() {
        return verticalFull;
    }

    public void showVideoBackBtn() {
        backView.setVisibility(VISIBLE);
        closeView.setVisibility(GONE);
    }

    public void showVideoCloseBtn() {
        closeView.setVisibility(VISIBLE);
        backView.setVisibility(GONE);
    }

    public void setShowTopBack(boolean show) {
        backView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void onPause() {
        // Also cancels a start that is still waiting for the video to be prepared.
        videoView.pause();
    }

    public void onResume() {
        // After onStop the player is released, so nothing plays until setVideoUrl is called.
        videoView.resume();
    }

    public void onStop() {
        videoView.stopPlayback();
    }

    public void onDestroy() {
        videoView.stopPlayback();
        // No callback reaches the holder after it is destroyed.
        videoPlayListener = null;
        onCompletionListener = null;
    }

    /**
     * How much of the video has played, in percent ("0" before it plays).
     */
    public String getCurrentPercent() {
        int duration = videoView.getDuration();
        // Multiplied as a long, because a position of 30,000,000 ms times 100 would overflow an
        // int. For example, 45,000 of 180,000 ms gives "25".
        return String.valueOf(duration <= 0 ? 0 : (int) (videoView.getCurrentPosition() * 100L / duration));
    }

    /**
     * The video keeps its aspect ratio: as large as the player lets it, centred.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        LayoutParams params = (LayoutParams) videoView.getLayoutParams();
        // With a zero size from either spec, the video view keeps its last size.
        if (width > 0 && height > 0) {
            // Compares the shapes by cross-multiplying in long. A 1920x1080 player with 4:3 video:
            // 5760 > 4320, so it is wider.
            boolean wider = (long) width * ratioHeight > (long) height * ratioWidth;
            // In that example the video is 1080 * 4 / 3 = 1440 wide and 1080 high.
            params.width = wider ? (int) ((long) height * ratioWidth / ratioHeight) : width;
            params.height = wider ? height : (int) ((long) width * ratioHeight / ratioWidth);
        }
        // Measured after params change, so this pass already uses the fitted size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
