package com.zenbefen.android.factory.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.util.Map;

/**
 * A TextureView that plays one video through android.media.MediaPlayer. setVideoURI opens and
 * prepares the video (its picture goes to the view's surface once that is there); start plays it,
 * at once or as soon as it is prepared; stopPlayback releases the player. The MediaPlayer
 * listeners set here are told of the player's events.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private MediaPlayer mMediaPlayer;
    private Surface surface;
    /**
     * True only from onPrepared until an error or stopPlayback. While it is true, mMediaPlayer is
     * not null, so the prepared checks below also guard against null.
     */
    private boolean prepared;
    /**
     * A start asked for before the player was ready. onPrepared acts on it, and pause, errors and
     * stopPlayback clear it.
     */
    private boolean startWhenPrepared;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Releases the video that was open and prepares this one (the headers go with its request).
     */
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        // Releases the previous player and resets the flags, so a new player is never taken as
        // prepared.
        stopPlayback();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (backDuration > 0) {
                    // Seeks before the listeners and start run, so playback begins at the saved
                    // position. The position is cleared so the next video starts at 0.
                    mp.seekTo(backDuration);
                    backDuration = 0;
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                // Carries out a start that was asked for while the video was still preparing.
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // After an error, start, pause and the getters stop touching the player until a
                // new video is prepared.
                prepared = false;
                startWhenPrepared = false;
                // True marks the error as handled, and MediaPlayer then skips its completion
                // callback. With no listener set, true is returned as well.
                return onErrorListener == null || onErrorListener.onError(mp, what, extra);
            }
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        // The surface may not exist yet. onSurfaceTextureAvailable attaches it later.
        if (surface != null) {
            mMediaPlayer.setSurface(surface);
        }
        try {
            mMediaPlayer.setDataSource(getContext(), uri, headers);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (onErrorListener != null) {
                onErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            // Releases the player that failed, so mMediaPlayer is null afterwards and start, pause
            // and resume leave it alone.
            stopPlayback();
        }
    }

    public void start() {
        // Remembered so that onPrepared can start a video that is not ready yet.
        startWhenPrepared = true;
        if (prepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        // Also cancels a start that is waiting for the video to be prepared.
        startWhenPrepared = false;
        if (prepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Plays on from where the video was paused.
     */
    public void resume() {
        // After stopPlayback there is no player, so this does nothing until setVideoURI is called
        // again.
        if (mMediaPlayer != null) {
            start();
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }

    public boolean isPlaying() {
        return prepared && mMediaPlayer.isPlaying();
    }

    /** The video's length in ms, or 0 before it is prepared. */
    public int getDuration() {
        return prepared ? mMediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Kept so that a player created later by setVideoURI gets it too.
        surface = new Surface(texture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        // True lets the TextureView release the SurfaceTexture. The Surface made from it is
        // released above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /** Whether the video fills the view, cropped (else its owner fits it in). */
    protected boolean showCenterCrop;
    private MediaPlayer.OnInfoListener onInfoListener;
    /**
     * 0 means no saved position. Only a positive value is sought.
     */
    private int backDuration;

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * Goes to the position (ms); before the video is prepared, it starts there.
     */
    public void seekTo(int msec) {
        if (prepared) {
            mMediaPlayer.seekTo(msec);
        } else {
            // A position saved here survives setVideoURI (stopPlayback leaves it) and is applied
            // by the next onPrepared.
            saveToBackVideoDuration(msec);
        }
    }

    /** The player of the open video, or null when none is open. */
    public MediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * The position (ms) that the next prepared video starts from (a video that the user comes
     * back to plays on where it was left).
     */
    public void saveToBackVideoDuration(int seekTime) {
        backDuration = seekTime;
    }
}
