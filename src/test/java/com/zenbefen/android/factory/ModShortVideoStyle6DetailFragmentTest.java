/*
 * Drives the short-video detail pager in Robolectric against a local ApiServer on a free port,
 * with ConfigureUtils pointed at it. Every ShadowMediaPlayer reports a 60-second video and is
 * recorded as it is created. open() builds a JSON list of three videos and asks Go2Util for the
 * detail link from a home MainActivity. It then starts a second MainActivity from the captured
 * intent. Helpers find pages by adapter position and, for each video URL, the last player made for
 * it. Tests check playback states, tap and double-tap timing, liking, paging and closing, the
 * comment panel and sharing, while stop() tears down the activity, the server and the login token.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PREPARED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.modshortvideostyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ShortVideo6Player;
import com.zenbefen.android.factory.view.ShortVideo6SwipeRecyclerView;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

/**
 * The short-video detail as its link opens it (MainActivity shows the page alone), on three of the
 * backend stand-in's videos, playing on ShadowMediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class ModShortVideoStyle6DetailFragmentTest {

    /**
     * Local HTTP server over stubs/server/data.json, started fresh in serve() and stopped in
     * stop().
     */
    private ApiServer server;
    /**
     * Base URL including the port the server picked; open() and video() build every video and
     * cover URL from it, so both must agree on its form.
     */
    private String serverUrl;
    /**
     * The detail activity; null until open() runs, and set back to null by a test that destroys it
     * itself so stop() does not run its lifecycle twice.
     */
    private ActivityController<MainActivity> screen;
    /**
     * The pager's RecyclerView inside the swipe layout; page() looks views up in it by adapter
     * position.
     */
    private RecyclerView pages;
    /**
     * Every player shadow made during a test, in creation order, including ones later released, so
     * player() can return the latest match and tests can check END states.
     */
    private final List<ShadowMediaPlayer> created = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        server = new ApiServer(new File("stubs/server/data.json"));
        // Port 0 lets the server choose any free port, read back through port() on the next line.
        server.start(0);
        serverUrl = "http://127.0.0.1:" + server.port();
        // The app reads its server address from this map, so every request goes to the local
        // server.
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, serverUrl);
        // Every data source reports a 60000 ms duration and 0 ms preparation delay, so players
        // become PREPARED without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(shadow));
    }

    @After
    public void stop() {
        if (screen != null) {
            // Runs the rest of the lifecycle only when a test left the activity open.
            screen.pause().stop().destroy();
        }
        server.stop();
        // The token is static and set by the liking steps; clearing it keeps later tests logged
        // out.
        Variable.SETTING_USER_TOKEN = "";
    }

    /** Opens the detail by its link (the index as its text) with the videos 101-103, as a caller of Go2Util would. */
    private void open(int index) {
        // %1$d is the index (1 to 3) and %2$s the server URL, so index 2 yields id '102', title
        // 'Video 2', praiseNum '20' and videoUrl serverUrl + '/videos/102.mp4'.
        String item = "{'id':'10%1$d','title':'Video %1$d','brief':'Brief %1$d','praiseNum':'%1$d0','contentUrl':"
                + "'http://site/v%1$d','videoUrl':'%2$s/videos/10%1$d.mp4','indexPic':'%2$s/images/video_cover.png'}";
        // Items in page order: position 0 is video 101, 1 is 102, 2 is 103.
        String json = "[" + String.format(item, 1, serverUrl) + "," + String.format(item, 2, serverUrl) + ","
                + String.format(item, 3, serverUrl) + "]";
        Bundle arguments = new Bundle();
        arguments.putString("WONDERFUL_SHORT_VIDEO_KEY", json);
        arguments.putString("DEFAULT_NICKNAME", "Newsroom");
        // This first activity only serves as the context Go2Util starts from; its started intent
        // is captured instead of followed.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // CURRENT_INDEX picks the starting page, while the bundle carries the video list and the
        // nickname shown on every page.
        Go2Util.goTo(home.get(), "shortvideo/ModShortVideoStyle6Detail?CURRENT_INDEX=" + index, "", "", arguments);
        // Robolectric records the started intent without launching it, so the detail screen is
        // built from that intent by hand.
        Intent link = shadowOf(home.get()).getNextStartedActivity();
        screen = Robolectric.buildActivity(MainActivity.class, link).setup();
        pages = ((ShortVideo6SwipeRecyclerView) screen.get().findViewById(R.id.refresh_layout)).getRecyclerView();
        // Runs pending main-looper work so the starting page's player exists and has started
        // before any assertion.
        idle(0);
    }

    private String video(int page) {
        // Pages are zero-based while ids start at 101, so page 1 maps to /videos/102.mp4; this
        // must match the template in open().
        return serverUrl + "/videos/10" + (page + 1) + ".mp4";
    }

    private void idle(long ms) {
        // The main looper is paused in Robolectric; this advances its clock and runs only tasks
        // due within ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private View page(int position, int id) {
        View page = pages.getLayoutManager().findViewByPosition(position);
        // An id of 0 returns the page's root; a position that is not laid out gives null and the
        // lookup throws.
        return id == 0 ? page : page.findViewById(id);
    }

    /** The last player made for the page's video. */
    private ShadowMediaPlayer player(int page) {
        ShadowMediaPlayer found = null;
        // found is overwritten on every match, so the last player made for that URL wins; null if
        // none used it.
        for (ShadowMediaPlayer player : created) {
            found = DataSource.toDataSource(video(page)).equals(player.getDataSource()) ? player : found;
        }
        return found;
    }

    private String text(int position, int id) {
        // A negative position searches the whole activity, for the info views that sit outside the
        // pages.
        View view = position < 0 ? screen.get().findViewById(id) : page(position, id);
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theLinkOpensThePagerAtTheIndexPlayingItAndPreparingItsNeighbours() {
        open(1);
        View player = ((ViewGroup) page(1, R.id.short_video1_container_layout)).getChildAt(0);
        assertTrue(player instanceof ShortVideo6Player);
        // Only the current page plays; its two neighbours stop at PREPARED, ready to start.
        assertEquals(STARTED, player(1).getState());
        assertEquals(PREPARED, player(0).getState());
        assertEquals(PREPARED, player(2).getState());
        // The info area shows the current item's title and the DEFAULT_NICKNAME given in open().
        assertEquals("Video 2", text(-1, R.id.short_video6_info_brief_tv));
        assertEquals("Newsroom", text(-1, R.id.short_video6_info_user_name_tv));
        assertNotNull(((ImageView) page(1, R.id.short_video6_index_pic_iv)).getDrawable());

        // With a token set the like goes through, raising praiseNum '20' to '21'.
        Variable.SETTING_USER_TOKEN = "token";
        page(1, R.id.short_video6_like_btn).performClick();
        // The like is kept locally under id "102" with type "vod".
        assertTrue(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), "102", "vod"));
        assertEquals("21", text(1, R.id.short_video6_praise_num_tv));
    }

    /** A tap on the screen's centre now, down then up. */
    private void tap() {
        // Both events share this down time; the up event is stamped 50 ms later, giving a quick
        // tap at (160, 200).
        long time = SystemClock.uptimeMillis();
        View root = screen.get().getWindow().getDecorView();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time + (action == MotionEvent.ACTION_UP ? 50 : 0), action, 160, 200, 0);
            // Sent to the decor view so the touch travels down to whichever page view handles
            // gestures.
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    private void doubleTap() {
        tap();
        // Two taps 100 ms apart form a double tap; the trailing second lets any pending single-tap
        // work run before assertions.
        idle(100);
        tap();
        idle(1000);
    }

    @Test
    public void aTapPausesOrResumesAfterItsDelayAndADoubleTapLikesInstead() {
        open(1);
        // Logged out, the double tap records no like, and the video is left paused.
        doubleTap();
        assertFalse(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), "102", "vod"));
        assertEquals(PAUSED, player(1).getState());
        // A single tap takes effect only after 300 ms: still paused at 299 ms, started one
        // millisecond later.
        tap();
        idle(299);
        assertEquals(PAUSED, player(1).getState());
        idle(1);
        assertEquals(STARTED, player(1).getState());

        Variable.SETTING_USER_TOKEN = "token";
        // Lets the earlier gesture's timers run out before the next double tap.
        idle(1000);
        // Logged in, the double tap likes instead of pausing: the player stays STARTED and the
        // count goes 20 to 21.
        doubleTap();
        assertEquals(STARTED, player(1).getState());
        assertTrue(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), "102", "vod"));
        assertEquals("21", text(1, R.id.short_video6_praise_num_tv));

        // The like button takes the like back, 21 to 20.
        page(1, R.id.short_video6_like_btn).performClick();
        assertFalse(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), "102", "vod"));
        assertEquals("20", text(1, R.id.short_video6_praise_num_tv));
    }

    @Test
    public void pagingMovesThePlayerToTheSettledPageAndBackLeavesReleasingTheVideos() {
        open(1);
        // Held by reference now, since after paging the player for page 0 is checked regardless of
        // players made later.
        ShadowMediaPlayer first = player(0);
        pages.smoothScrollToPosition(2);
        // Two seconds of looper time let the smooth scroll settle on page 2.
        idle(2000);
        assertTrue(((ViewGroup) page(2, R.id.short_video1_container_layout)).getChildAt(0) instanceof ShortVideo6Player);
        assertEquals(STARTED, player(2).getState());
        assertEquals(PAUSED, player(1).getState());
        // Page 0 is no longer next to page 2, so its player is released, while page 1, still
        // adjacent, is only paused.
        assertEquals(END, first.getState());
        assertEquals("Video 3", text(-1, R.id.short_video6_info_brief_tv));

        // Back only marks the activity finishing; the lifecycle is then run by hand and screen
        // nulled so stop() skips it.
        screen.get().findViewById(R.id.short_video6_back_iv).performClick();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        screen = null;
        // Destroying the screen releases the players that were still held.
        assertEquals(END, player(1).getState());
        assertEquals(END, player(2).getState());
    }

    /** The comment panel shown last, once its rows are in. */
    private SmartRecyclerViewLayout comments(int rows) {
        // The application's latest popup window is taken to be the comment panel opened just
        // before.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        SmartRecyclerViewLayout list = (SmartRecyclerViewLayout) pop.getContentView().findViewById(R.id.short_video6_comment_list);
        // Rows arrive from the server asynchronously, so this waits until the adapter holds
        // exactly the expected count.
        Await.until(() -> list.getAdapter().getAdapterItemCount() == rows);
        View root = pop.getContentView().getRootView();
        // Measures and lays out the popup's root at 320x800 so findViewByPosition in text() finds
        // row views.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 800);
        return list;
    }

    private String text(SmartRecyclerViewLayout list, int row, int id) {
        // Throws if the row has not been laid out.
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    @Test
    public void theCommentButtonAndGoToCommentShowTheContentsComments() {
        open(1);
        page(1, R.id.short_video6_comment_layout).performClick();
        // Content 102 has two comments on the server.
        SmartRecyclerViewLayout list = comments(2);
        assertEquals("Lena", text(list, 0, R.id.comment_name));
        assertEquals("The lanterns look great at night.", text(list, 0, R.id.comment_content));
        // Expected text uses the same epoch millis with the MM-dd HH:mm pattern in the JVM's
        // default time zone.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(1583488800000L), text(list, 0, R.id.comment_time));

        Bundle bundle = new Bundle();
        bundle.putString("cmid", "103");
        // Opening comments for cmid 103 shows a new panel, which comments() then reads as the
        // latest popup, with four rows.
        Go2Util.goToComment(screen.get(), "shortvideo", false, bundle);
        assertEquals("Sam", text(comments(4), 3, R.id.comment_name));
    }

    @Test
    @Config(shadows = ShadowShare.class)
    public void shareHandsTitleBriefPictureAndLinkToTheSharePanel() {
        open(1);
        page(1, R.id.short_video6_share_layout).performClick();
        // The sign passed is the module name "shortvideo".
        assertEquals("shortvideo", ShadowShare.sign);
        assertEquals("Video 2", ShadowShare.bundle.getString("title"));
        assertEquals("Brief 2", ShadowShare.bundle.getString("content"));
        assertEquals(serverUrl + "/images/video_cover.png", ShadowShare.bundle.getString("pic_url"));
        assertEquals("http://site/v2?_hgOutLink=vod/VideoDetail&id=102", ShadowShare.bundle.getString("content_url"));
    }

    /** Records what is handed to the share panel. */
    @Implements(Go2Util.class)
    public static class ShadowShare {
        /**
         * Static so the test can read them after the click; they are not reset and hold the last
         * call made.
         */
        static String sign;
        static Bundle bundle;

        @Implementation
        protected static void goShareActivity(Context context, String sign, Bundle bundle, Object extra) {
            // Replaces Go2Util.goShareActivity under this test's Config, storing the arguments
            // instead of opening a share screen.
            ShadowShare.sign = sign;
            ShadowShare.bundle = bundle;
        }
    }
}
