/*
 * Checks AudioService and RadioNotification under Robolectric. The first test stores a programme
 * title and name, starts the service with an ACTION_PLAYING intent, and checks the MediaPlayer
 * shadow, the foreground notification's views and its tap intent. It then presses the pause and
 * stop buttons. Robolectric only records the service intents these send, so the test passes each
 * one to the controller itself with a new start id. The second test shows a spot notification and
 * checks that its play button sends a broadcast.
 */
package com.zenbefen.android.factory.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.TestScreenActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.notification.RadioNotification;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the MediaPlayer the service creates, caught by the create listener. If more than
     * one is created, it holds the last.
     */
    private ShadowMediaPlayer player;

    @Test
    public void showsTheStoredProgrammeAndItsButtonsReachTheService() {
        SharedPreferenceService prefs = SharedPreferenceService.getInstance(app);
        prefs.put("vod_play_program", "P");
        prefs.put("vod_play_name", "N");
        // ShadowMediaPlayer needs media info registered for a source before that source can be
        // set. This one is 60000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a.mp3"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        // The outLink's "news" comes back as the tap's sign, "TestScreen" as the activity, and
        // id=5 as an extra.
        Intent start = new Intent(app, AudioService.class).setAction(AudioService.ACTION_PLAYING)
                .putExtra("type", "vod").putExtra("outLink", "news/TestScreen?id=5")
                .putExtra("url", "http://127.0.0.1/a.mp3");
        // Flags 0 and start id 1. The later commands use start ids 2 and 3.
        ServiceController<AudioService> controller = Robolectric.buildService(AudioService.class, start).create()
                .startCommand(0, 1);
        // Runs the queued preparation so the player can reach STARTED.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(AudioService.playing);

        AudioService service = controller.get();
        assertEquals(RadioNotification.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Inflates the RemoteViews so its TextViews and buttons can be read and clicked.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("P", ((TextView) view.findViewById(R.id.notify_title)).getText().toString());
        assertEquals("N", ((TextView) view.findViewById(R.id.notify_desc)).getText().toString());
        // While playing, the play button is hidden, the opposite of the state after pausing.
        assertEquals(View.GONE, view.findViewById(R.id.notify_play).getVisibility());

        // a tap opens the link's page with its sign and params
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TestScreenActivity.class.getName(), tap.getComponent().getClassName());
        Bundle extra = tap.getBundleExtra("extra");
        assertEquals("news", extra.getString("sign"));
        assertEquals("5", extra.getString("id"));
        // (a device refuses a PendingIntent that has no mutability flag)
        assertTrue((shadowOf(notification.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);

        // the pause button comes back to the service, which pauses and shows the play button
        view.findViewById(R.id.notify_pause).performClick();
        // The button's PendingIntent targets the service, so the click shows up as a
        // started-service intent rather than reaching the service.
        Intent pause = shadowOf(app).getNextStartedService();
        assertEquals(AudioService.ACTION_PAUSE, pause.getAction());
        assertEquals("pause", pause.getStringExtra("state"));
        controller.withIntent(pause).startCommand(0, 2);
        assertFalse(AudioService.playing);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        // The notification is applied again because the earlier view still shows the playing
        // state.
        view = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        assertEquals(View.VISIBLE, view.findViewById(R.id.notify_play).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.notify_pause).getVisibility());

        // the stop button ends playback and takes the notification away
        view.findViewById(R.id.notify_cancel).performClick();
        // Start id 3 carries the stop button's intent to the service.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        // END means the MediaPlayer was released.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // No notification remains posted.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void spotBarButtonsSendBroadcastsFromANotificationOnTheChannel() {
        // Posts the spot notification directly, with no service running.
        new RadioNotification(app).showSpot(app, 1, null, "spot/TestScreen");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(RadioNotification.NOTIFICATION_ID);
        assertEquals("RADIO_CHANNEL_ID", notification.getChannelId());

        notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notify_play).performClick();
        // The click's broadcast is recorded by the application shadow, and it is the first
        // broadcast seen.
        Intent play = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(app.getPackageName() + ".spotBarBroadcastReceiver", play.getAction());
        assertEquals("playing", play.getStringExtra("state"));
    }
}
