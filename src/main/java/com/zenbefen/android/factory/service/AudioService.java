package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.util.LogUtil;

/**
 * The playback service: plays a source on the device's MediaPlayer and keeps the playback
 * notification (RadioNotification) in the foreground, whose buttons come back here with their
 * actions. A player starts it with ACTION_PLAYING, the extras "type" (vod, live, audio or
 * music_center: the notification shows the title, description and icon stored for it), "outLink"
 * (what a tap on the notification opens) and, to play something new, "url"; later commands keep
 * them. ACTION_PLAYING plays or resumes and shows the pause button, ACTION_PAUSE pauses and shows
 * the play button, ACTION_STOP stops, takes the notification away and ends the service.
 */
public class AudioService extends Service {

    public static final String ACTION_PAUSE = "com.zenbefen.android.factory.audiopause";
    public static final String ACTION_PLAYING = "com.zenbefen.android.factory.audioplaying";
    public static final String ACTION_STOP = "com.zenbefen.android.factory.audiostop";

    /** True from a play command until a pause, the end of the source or a stop. */
    public static boolean playing = false;

    private RadioNotification radioNotification;
    private MediaPlayer player;
    private boolean prepared;
    private String url;
    private String type = "";
    private String outLink;

    @Override
    public void onCreate() {
        super.onCreate();
        radioNotification = new RadioNotification(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only extras that are present replace the stored ones, so later commands keep the earlier
        // type and outLink.
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
        }
        if (intent.getStringExtra("outLink") != null) {
            outLink = intent.getStringExtra("outLink");
        }
        String action = intent.getAction();
        if (ACTION_PLAYING.equals(action)) {
            // A source that cannot be played ends the service and takes the notification away.
            if (play(intent.getStringExtra("url"))) {
                radioNotification.show(this, 0, type, outLink);
            } else {
                stop();
            }
        } else if (ACTION_PAUSE.equals(action)) {
            playing = false;
            // An unprepared player is not paused here. playing is false, so onPrepared will not
            // start it.
            if (prepared) {
                player.pause();
            }
            radioNotification.show(this, 1, type, outLink);
        } else if (ACTION_STOP.equals(action)) {
            stop();
        }
        // The service is not restarted after the system kills it.
        return START_NOT_STICKY;
    }

    /**
     * Plays the new source (prepared in the background, started once ready), or resumes the one
     * there is; false when the source can't be played.
     */
    private boolean play(String source) {
        // Set before preparing, so onPrepared knows whether to start.
        playing = true;
        // The same url, or none, resumes the current source rather than loading it again.
        if (source != null && !source.equals(url)) {
            release();
            url = source;
            player = new MediaPlayer();
            player.setOnPreparedListener(mp -> {
                prepared = true;
                // A pause that arrives while the source is preparing keeps it paused once it is
                // ready.
                if (playing) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(mp -> {
                playing = false;
                radioNotification.show(this, 1, type, outLink);
            });
            player.setOnErrorListener((mp, what, extra) -> {
                stop();
                return true;
            });
            try {
                player.setDataSource(source);
                player.prepareAsync();
            } catch (Exception e) {
                LogUtil.e("AudioService: can't play " + source + ": " + e);
                // onStartCommand then calls stop, which releases this unprepared player.
                return false;
            }
        } else if (prepared) {
            player.start();
        }
        return true;
    }

    private void stop() {
        playing = false;
        // The player is released before the service stops itself.
        release();
        radioNotification.remove();
        stopForeground(true);
        stopSelf();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        // Cleared so that the same source, asked for again, is loaded anew.
        url = null;
    }

    @Override
    public void onDestroy() {
        playing = false;
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
