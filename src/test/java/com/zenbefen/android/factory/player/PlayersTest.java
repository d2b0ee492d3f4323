/*
 * Drives the video players on Robolectric's media player shadow, where setUp gives every source a
 * 60000 ms duration and no preparation delay. Time moves only through idle, which advances the
 * paused main looper, so seek timers and playback completion fire at exact points. prepared builds
 * a muted NormalPlayer whose listener is a dynamic proxy that appends callback names to events.
 * The tests then check seeking, looping and completion, the size given to a portrait video, the
 * layers and states of VideoPlayerUtil's drawables, and where ListVideoPlayer puts its container
 * as a row moves.
 */
package com.zenbefen.android.factory.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zenbefen.android.factory.player.impl.VideoPlayerListener;
import com.zenbefen.android.factory.player.util.VideoPlayerUtil;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The players on ShadowMediaPlayer (every source a one-minute video): NormalPlayer, the drawables
 * of VideoPlayerUtil and ListVideoPlayer over a list.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    private Activity activity;
    /**
     * Listener callback names in the order they arrive. JUnit makes a new instance for each test,
     * so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // A zero preparation delay means idle(0) after setUrl is enough to reach prepared, and
        // 60000 ms of idling covers one full run of the video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void idle(long ms) {
        // idleFor runs every main-looper task that falls due within ms, including delayed posts,
        // so a seek due at 300 ms has not run at 299 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private NormalPlayer prepared() {
        NormalPlayer player = new NormalPlayer(activity);
        // Names starting with "b" or "i" return true through the short-circuiting || without being
        // recorded. Every other name is added to events and returns add's true, so events holds
        // only callbacks such as prepared and completed.
        player.setPlayerListener((VideoPlayerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoPlayerListener.class}, (proxy, method, args) -> method.getName().startsWith("b")
                        || method.getName().startsWith("i") || events.add(method.getName())));
        player.setVolumeMuteMode(true);
        player.setUrl("http://127.0.0.1/v.mp4");
        // Runs the preparation callback, which is due at once because of the zero delay.
        idle(0);
        return player;
    }

    /**
     * seek(1000) at 0 ms would fall due at 200 ms, but seek(2000) at 100 ms replaces it and falls
     * due at 300 ms.
     */
    @Test
    public void aSeekWaits200msAndOnlyTheLastOfQuickSeeksIsMade() {
        NormalPlayer player = prepared();
        player.play();
        player.seek(1000);
        idle(100);
        player.seek(2000);
        idle(199);
        // At 299 ms the first seek has been dropped and playback has moved less than 300 ms from
        // 0.
        assertTrue(player.getCurrentPos() < 1000);
        idle(1);
        // At 300 ms the seek to 2000 lands, and the 100 ms upper bound leaves room only for a few
        // milliseconds of play after it.
        assertTrue(player.getCurrentPos() >= 2000 && player.getCurrentPos() < 2100);
    }

    @Test
    public void itPlaysMutedLoopsAndTellsItsListener() {
        NormalPlayer player = prepared();
        assertEquals("[prepared]", events.toString());
        // A left volume of 0 shows that mute mode, set before setUrl, reached the MediaPlayer.
        assertEquals(0f, shadowOf(player.getmMediaPlayer()).getLeftVolume(), 0f);
        player.play();
        idle(30000);
        player.onpause();
        // After 30000 ms of play, pausing stops the player and keeps the position at 30000 or
        // later.
        assertTrue(!player.isplay() && player.getCurrentPos() >= 30000);
        player.setLooping(true);
        player.onresume();
        idle(60000);
        // Resuming from about 30000 and idling 60000 ms passes the end, so the player still
        // playing shows it wrapped to the start and did not complete.
        assertTrue(player.isplay());
        player.setLooping(false);
        idle(60000);
        // completed appears once, only after looping is off, so the looped pass did not report it.
        assertEquals("[prepared, completed]", events.toString());
    }

    @Test
    public void aPortraitVideoInAViewAsHighAsItsParentIsAsWideAsItsShare() {
        // The listener fires when a MediaPlayer is created, so the player sees a 720x1280 portrait
        // video.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 720);
            ReflectionHelpers.setField(shadow, "videoHeight", 1280);
        });
        NormalPlayer player = new NormalPlayer(activity);
        // Filling the activity's content makes the player's height come from the screen.
        activity.setContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        idle(0);
        player.setUrl("http://127.0.0.1/v.mp4");
        idle(0);
        assertTrue(player.getHeight() > 0);
        // Expected width is height * 720 / 1280 in integer division: a height of 800 gives 450.
        assertEquals(player.getHeight() * 720 / 1280, player.getLayoutParams().width);
    }

    @Test
    public void theSeekBarGetsItsLayersAndAStateDrawableItsCheckedLook() {
        SeekBar bar = new SeekBar(activity);
        VideoPlayerUtil.setSeekBarBg(bar);
        LayerDrawable layers = (LayerDrawable) bar.getProgressDrawable();
        // ProgressBar finds its layers by these ids.
        assertEquals(android.R.id.background, layers.getId(0));
        // the played part is drawn over the buffered part
        assertEquals(android.R.id.secondaryProgress, layers.getId(1));
        assertEquals(android.R.id.progress, layers.getId(2));

        // Once the checked state is set, the current drawable must be a GradientDrawable filled
        // with the colour that was passed in.
        StateListDrawable states = (StateListDrawable) VideoPlayerUtil.getCornerDrawable(4, 0xff3366cc);
        states.setState(new int[]{android.R.attr.state_checked});
        assertEquals(0xff3366cc, ((GradientDrawable) states.getCurrent()).getColor().getDefaultColor());
    }

    @Test
    public void theListPlayerLiesOverItsRowAndDocksAtTheBottomWhenTheRowScrollsAway() {
        // The row is 200x100 and is moved 600 px down, so its top is at y 600 in screen.
        RelativeLayout screen = new RelativeLayout(activity);
        View row = new View(activity);
        LinearLayout container = new LinearLayout(activity);
        screen.addView(row, 200, 100);
        screen.addView(container);
        activity.setContentView(screen);
        row.setTranslationY(600);
        idle(0);
        ListVideoPlayer player = new ListVideoPlayer(activity, "shortvideo", activity);
        player.setContainer(container, null).init(new HashMap<String, String>());
        player.setCurrentView(row, 6).play("http://127.0.0.1/v.mp4");
        // Offset for a 45 dp menu plus the status bar height, which the container's y is shifted
        // up by.
        int menu = Util.dip2px(45) + ScreenUtil.getStatusBarHeight(activity);
        assertEquals(View.VISIBLE, container.getVisibility());
        // While the row is on screen, the container lies over it: 600 minus the menu offset.
        assertEquals(600 - menu, container.getY(), 0f);
        player.setOnScroll(10, 3, 20);
        // With 10 as the first argument, the test expects the container to dock at Variable.HEIGHT
        // minus the 100 px row, minus 50 dp, minus the menu offset.
        assertEquals(Variable.HEIGHT - 100 - Util.dip2px(50) - menu, container.getY(), 0f);
        row.setTranslationY(300);
        player.setOnScroll(5, 3, 20);
        // With 5 as the first argument, the container follows the row again, to its new top of 300
        // minus the menu offset.
        assertEquals(300 - menu, container.getY(), 0f);
    }
}
