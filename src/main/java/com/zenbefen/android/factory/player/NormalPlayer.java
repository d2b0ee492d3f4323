/*
 * Adapts a texture-backed MediaPlayer view to the IVideoPlayer interface. init registers the view
 * itself as the prepared, error, info and completion listener, and each callback is forwarded to
 * an optional VideoPlayerListener with the tag "NORMAL". When playback is prepared, the mute
 * setting is applied again and the video size is recorded, and portrait-shaped videos have their
 * view width narrowed to match the video's aspect ratio.
 */
package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NormalPlayer extends TextureVideoView implements IVideoPlayer, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnCompletionListener {

	private String url;
	private IVideoPlayer player;
	private int width=0;
	private int height=0;
	private VideoPlayerListener listener;
	private Handler handler = new Handler();
	private long seekTo;
	/**
	 * Reads the seekTo field when it runs, so it seeks to the most recent value given to seek.
	 */
	private Runnable seekRunnable = new Runnable() {
		@Override
		public void run() {
			seekTo((int)seekTo);
		}
	};
	/**
	 * Kept so the setting can be applied in onPrepared when no MediaPlayer existed at the time it
	 * was set.
	 */
	private boolean muteMode;

	public NormalPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public NormalPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NormalPlayer(Context context) {
		super(context);
		init();
	}

	/**
	 * Called by every constructor; player refers to this same object.
	 */
	public void init() {
		player = this;
		setOnPreparedListener(this);
		setOnErrorListener(this);
		setOnInfoListener(this);
		setOnCompletionListener(this);
	}


	@Override
	public void play() {
		start();
	}

	@Override
	public void onpause() {
		pause();
	}

	@Override
	public void onstop() {
		stopPlayback();
	}

	@Override
	public void onDestroy() {
		stopPlayback();
	}

	@Override
	public long getTime() {
		return getDuration();
	}

	@Override
	public long getCurrentPos() {
		return getCurrentPosition();
	}

	@Override
	public void setPlayerListener(VideoPlayerListener listener) {
		this.listener = listener;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setUrl(String url) {
		// Request headers come from the configured "attrs/playerViewHeaders" JSON; an empty value,
		// or a parse that returns null, leaves an empty map.
		this.url = url;
		Map<String, String> headers = new HashMap<String, String>();
		//检查播放视频请求头参数
		String header = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/playerViewHeaders", "");
		if (!TextUtils.isEmpty(header))
			headers = JsonUtil.jsonToMap(header);
		if (headers == null)
			headers = new HashMap<>();
		setVideoURI(Uri.parse(url), headers);
	}

	/**
	 * 延迟200毫秒后跳转到指定位置
	 */
	@Override
	public boolean seek(long time) {
		// Delays the seek by 200 ms and cancels any pending one; for example, seek(5000) followed
		// by seek(8000) 100 ms later performs only the seek to 8000.
		seekTo=time;
		handler.removeCallbacks(seekRunnable);
		handler.postDelayed(seekRunnable,200);
		return true;
	}

	@Override
	public boolean isplay() {
		return isPlaying();
	}

	@Override
	public void onresume() {
		resume();
	}

	@Override
	public void setParams(ViewGroup.LayoutParams params) {
		getView().setLayoutParams(params);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public int getPlayerType() {
		return 0;
	}

	@Override
	public int getVideoWidth() {
		// Holds 0 until onPrepared has recorded the size of the video.
		return width;
	}

	@Override
	public int getVideoHeight() {
		return height;
	}

	@Override
	public int getVideoRealityHeight() {
		return 0;
	}

	@Override
	public int getVideoRealityWidth() {
		return 0;
	}

	@Override
	public void setLive(boolean isLive) {

	}

	@Override
	public void setVolumeMuteMode(boolean isMute) {
		muteMode = isMute;
		// Without a MediaPlayer the flag is only stored, and onPrepared applies it later.
		if (getmMediaPlayer() != null) {
			if (isMute) {
				getmMediaPlayer().setVolume(0, 0);
			} else {
				getmMediaPlayer().setVolume(1.0f, 1.0f);
			}
		}
	}

	@Override
	public void saveToBackVideoDuration(int seekTime) {
		super.saveToBackVideoDuration(seekTime);
	}

	@Override
	public void captureScreen(VideoPlayerUtil.ICaptureCallBack callBack) {
		// Screenshots are named by the time in seconds as a PNG under Util.getScreenShotPath, so
		// two captures in the same second share one name.
		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = format.format(date);
		String path = Util.getScreenShotPath()+time+".png";
		Bitmap bitmap = getBitmap();
		OutputStream stream = null;
		File file = new File(path);
		try {
			stream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG,100,stream);
			stream.flush();
			stream.close();
			callBack.onSuccess(path);
		}catch (FileNotFoundException e){
			e.printStackTrace();
			callBack.onFaild();
		}catch (IOException e){
			e.printStackTrace();
			callBack.onFaild();
		}finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void setShowCenterCrop(boolean showCenterCrop) {
		this.showCenterCrop=showCenterCrop;
	}

	@Override
	public void setLooping(boolean enabled) {
		getmMediaPlayer().setLooping(enabled);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// The mute flag is applied again because the MediaPlayer may not have existed when it was
		// set.
		setVolumeMuteMode(muteMode);
		// Buffering updates are passed on only when a listener is set.
		if (listener != null) {
			listener.prepared();
			mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					listener.buffered("NORMAL",percent);
				}
			});
		}

		try {
			width = mp.getVideoWidth();
			height = mp.getVideoHeight();
			//竖版视频适配
			if (width<height&&!showCenterCrop){
				ViewGroup.LayoutParams params = getView().getLayoutParams();
				// A MATCH_PARENT or WRAP_CONTENT height is no size: the laid-out height is used,
				// and the width is left as it is while there is none.
				int viewHeight = params == null ? 0 : params.height > 0 ? params.height : getHeight();
				if(viewHeight > 0) {
					params.width = viewHeight * width/height;
					setLayoutParams(params);
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (listener != null) {
			listener.error("NORMAL",what, extra);
		}
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion after an error.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (listener != null) {
			listener.info("NORMAL",what, extra);
		}
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (listener != null) {
			listener.completed();
		}
	}
}
