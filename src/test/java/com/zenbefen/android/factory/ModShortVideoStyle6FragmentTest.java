/*
 * Exercises the short-video list fragment inside the home MainActivity, with a local ApiServer
 * behind ConfigureUtils and every ShadowMediaPlayer given a 60-second duration and recorded as it
 * is made. openHome() builds the activity, finds the fragment by tag "shortvideo" and waits until
 * its list holds the expected rows. It then idles a second so posted main-thread work runs. Tests
 * cover paging until an empty page, offline and cached loads, cover taps with full screen through
 * configuration changes, regional mode, praising, share and comment hand-offs through a recording
 * Go2Util shadow, and opening the detail. stop() resets the static state tests change: token,
 * landscape flag and recorded calls.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.adapter.ModShortVideo6Adapter;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.modshortvideostyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.praise.CommomLocalPraiseUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.library.EventUtil;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

/**
 * The short-video module as the home shows it, on the backend stand-in's data (pages of 5 of its
 * 7 items).
 */
@RunWith(RobolectricTestRunner.class)
public class ModShortVideoStyle6FragmentTest {

    /**
     * Local server over stubs/server/data.json; some tests stop it before building the activity to
     * make loads fail.
     */
    private ApiServer server;
    private String serverUrl;
    /**
     * Null until a test builds the activity, so stop() destroys only one that exists.
     */
    private ActivityController<MainActivity> home;
    /**
     * The fragment registered under the tag "shortvideo".
     */
    private ModShortVideoStyle6Fragment page;
    /**
     * The fragment's refreshable list; its data rows are counted through getAdapterItemCount().
     */
    private SmartRecyclerViewLayout list;
    /**
     * Player shadows in creation order; tests take the last one as the one just started.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        server = new ApiServer(new File("stubs/server/data.json"));
        // Port 0 lets the server choose a free port, read back through port().
        server.start(0);
        serverUrl = "http://127.0.0.1:" + server.port();
        // Points the app's server address at the local server.
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, serverUrl);
        // Each data source reports 60000 ms with no preparation delay, which also gives the row
        // duration 01:00.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Records every player, including ones the app later releases, so their END state can be
        // checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void stop() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        server.stop();
        Variable.SETTING_USER_TOKEN = "";
        // is_landscape is static on MainActivity and set by the full-screen test; resetting it
        // keeps later tests in portrait.
        MainActivity.is_landscape = false;
        // calls is static, so it is cleared for each test to see only its own.
        ShadowGo2Util.calls.clear();
    }

    private void openHome(int rows) {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        page = (ModShortVideoStyle6Fragment) home.get().getSupportFragmentManager().findFragmentByTag("shortvideo");
        list = (SmartRecyclerViewLayout) page.findViewById(R.id.short_recycler_view_layout);
        // Rows load asynchronously from the server or from cache; this polls until the count is
        // exactly rows.
        Await.until(() -> list.getAdapter().getAdapterItemCount() == rows);
        // Runs a second of posted main-looper work, such as the list's first playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View row(int position, int id) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // An id of 0 returns the row itself; a row not laid out gives null and the lookup throws.
        return id == 0 ? row : row.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) row(position, id)).getText().toString();
    }

    private String firstPageUrl() {
        // The first page request, 5 items from offset 0; the same URL keys that page in the local
        // database.
        return serverUrl + "/shortVideoList?count=5&offset=0";
    }

    @Test
    public void theListShowsItsRowsAndPagesByOffsetUntilAnEmptyPage() {
        openHome(5);
        assertEquals("Morning at the harbour", text(0, R.id.short_video6_title));
        // The 60000 ms duration is shown as minutes and seconds, 01:00.
        assertEquals("01:00", text(0, R.id.list_item_duration));
        assertEquals("Harbour TV", text(0, R.id.tv_nickname));
        assertEquals("03/05", text(0, R.id.tv_publish_date));
        assertEquals("120", text(0, R.id.tv_watch_num));
        assertEquals("0", text(0, R.id.tv_comment_num));
        assertEquals("8", text(0, R.id.tv_praise_num));
        // Row 1 has no publisher of its own and shows the list's default account.
        assertEquals("Newsroom", text(1, R.id.tv_nickname));
        // The first page is saved under its URL so it can be shown when a later load fails.
        assertNotNull(Util.find(Util.getFinalDb(), DBListBean.class, firstPageUrl()));
        // a row that hid the missing name of 102 (no default account) shows 101's name again
        ModShortVideo6Adapter adapter = (ModShortVideo6Adapter) list.getAdapter();
        RVBaseViewHolder holder = adapter.onCreateViewHolder(list.getRecyclerView(), 0, true);
        adapter.setDefaultAccount(null);
        adapter.onBindViewHolder(holder, 1, true);
        // Binding row 0 onto the holder just used for row 1 checks that the name's visibility is
        // set on every bind.
        adapter.onBindViewHolder(holder, 0, true);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_nickname).getVisibility());

        // Scrolling far past the end requests the page after the first five, bringing the two
        // remaining items: 5 + 2 = 7.
        list.getRecyclerView().scrollBy(0, 100000);
        Await.until(() -> list.getAdapter().getAdapterItemCount() == 7);
        // Brings row 5 into view and lays it out so its title can be read.
        list.getRecyclerView().scrollToPosition(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("First snow in the park", text(5, R.id.short_video6_title));

        // The next request returns nothing, so the list shows its end toast and keeps its 7 rows.
        list.getRecyclerView().scrollBy(0, 100000);
        Await.until(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, list.getAdapter().getAdapterItemCount());
    }

    @Test
    public void offlineWithNothingCachedTheFailureViewAndToastShow() {
        // With the server down, no active network and no cached page, the load has nothing to fall
        // back on.
        server.stop();
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the device look offline to ConnectivityManager callers.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        Await.until(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        ArrayList<View> failure = new ArrayList<>();
        // Exactly one view on screen carries the failure text.
        home.get().getWindow().getDecorView().findViewsWithText(failure, "Loading failed", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, failure.size());
    }

    @Test
    public void aFailedLoadShowsTheCachedPageAndLeavesTapToPlayOn() throws Exception {
        server.stop();
        Util.save(Util.getFinalDb(), DBListBean.class, "{\"list\":[{\"id\":\"9\",\"title\":\"Cached\","
                + "\"video\":{\"host\":\"http://v\",\"filename\":\"/9.mp4\"}}]}", firstPageUrl());
        // The server is down, so the list shows only the cached row.
        openHome(1);
        assertEquals("Cached", text(0, R.id.short_video6_title));
        // The list stays visible rather than being replaced by the failure view.
        assertEquals(View.VISIBLE, list.getRecyclerView().getVisibility());

        row(0, R.id.short_video6_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last player made is the one the cover tap started.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource("http://v/9.mp4"), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void aCoverTapPlaysItsRowAndFullScreenHidesTheListUntilBack() {
        openHome(5);
        // Opening the list already made a player for row 0's video.
        assertEquals(DataSource.toDataSource(serverUrl + "/videos/101.mp4"), players.get(0).getDataSource());

        row(1, R.id.short_video6_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(serverUrl + "/videos/102.mp4"), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        // Tapping another cover releases the first player.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // the first video's progress is kept on its own row, not on the tapped one
        assertNotNull(((ListVideoBean) row(0, R.id.short_video6_pic).getTag()).getCurrentPercent());
        assertNull(((ListVideoBean) row(1, R.id.short_video6_pic).getTag()).getCurrentPercent());

        // The "Full screen" control only requests landscape; turn() then applies the matching
        // configuration, since Robolectric does not rotate by itself.
        click("Full screen");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.get().getRequestedOrientation());
        turn("+land");
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(MainActivity.is_landscape);
        // In landscape the list is gone and the video container sits at the top of the fragment.
        assertEquals(0, page.getView().findViewById(R.id.rl_video_container).getTop());

        click("Back");
        // Back requests portrait; after turning back the list returns and the same player keeps
        // playing.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.get().getRequestedOrientation());
        turn("+port");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertFalse(MainActivity.is_landscape);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void inRegionalModeBackFromFullScreenShowsTheTabsAgain() {
        // Sets the module attribute for regional mode before the activity reads the module data.
        ConfigureUtils.getModuleData("shortvideo").put("attrs", "{\"is_jilin_short_video\":\"1\"}");
        openHome(5);
        ArrayList<View> tabs = new ArrayList<>();
        home.get().getWindow().getDecorView().findViewsWithText(tabs, "Weather", View.FIND_VIEWS_WITH_TEXT);
        // The tab bar is taken as the third ancestor of the "Weather" tab's label, so this depends
        // on the tab layout's nesting.
        View tabBar = (View) tabs.get(0).getParent().getParent().getParent();
        // Posting 2 under the module's sign with "video_play_action" hides the tab bar.
        EventUtil.getInstance().post("shortvideo", "video_play_action", 2);
        assertEquals(View.GONE, tabBar.getVisibility());
        // The back event carrying the sign shows both the tabs and the list again.
        EventUtil.getInstance().post("video_play_back", "video_play_action", "shortvideo");
        assertEquals(View.VISIBLE, tabBar.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private void click(String label) {
        ArrayList<View> views = new ArrayList<>();
        home.get().getWindow().getDecorView().findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view carrying the label; throws if none is found.
        views.get(0).performClick();
    }

    private void turn(String qualifiers) {
        // A leading '+' adds to the current qualifiers; configurationChange() then delivers the
        // new configuration to the activity.
        RuntimeEnvironment.setQualifiers(qualifiers);
        home.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void praiseNeedsAMemberThenAddsOneAndASecondTapTakesItBack() {
        openHome(5);
        row(0, R.id.rl_praise).performClick();
        // Logged out, the click records no praise.
        assertFalse(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), "101", "video"));

        Variable.SETTING_USER_TOKEN = "token";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(0, R.id.rl_praise).performClick();
        // Logged in, the click stores the praise for "101" with type "video" and raises 8 to 9.
        assertTrue(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), "101", "video"));
        assertEquals("9", text(0, R.id.tv_praise_num));
        assertEquals(R.drawable.short_video_6_praised, praiseIcon());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(0, R.id.rl_praise).performClick();
        // A second click takes the praise back, 9 to 8, and restores the unpraised icon.
        assertFalse(CommomLocalPraiseUtil.isPraise(Util.getFinalDb(), "101", "video"));
        assertEquals("8", text(0, R.id.tv_praise_num));
        assertEquals(R.drawable.short_video_6_unpraise, praiseIcon());
    }

    private int praiseIcon() {
        // getCreatedFromResId tells which drawable resource the icon was loaded from.
        return shadowOf(((ImageView) row(0, R.id.iv_praise)).getDrawable()).getCreatedFromResId();
    }

    @Test
    @Config(shadows = ShadowGo2Util.class, instrumentedPackages = "com.zenbefen.android.factory.util.Go2Util")
    public void shareAndCommentHandTheRowToGo2Util() {
        // The Config shadow replaces Go2Util's share and comment methods, so both clicks only
        // record their arguments.
        openHome(5);
        row(0, R.id.rl_share).performClick();
        row(0, R.id.rl_comment).performClick();
        List<Object[]> calls = ShadowGo2Util.calls;

        // Each entry is {kind, sign, recomment flag or null, bundle}.
        assertEquals("share shortvideo", calls.get(0)[0] + " " + calls.get(0)[1]);
        Bundle share = (Bundle) calls.get(0)[3];
        // The share link is the row's page URL with _hgOutLink=vod/VideoDetail and its id
        // appended.
        assertEquals(serverUrl + "/pages/video/101.html?_hgOutLink=vod/VideoDetail&id=101", share.getString("content_url"));
        assertEquals("Morning at the harbour", share.getString("title"));
        assertEquals("0", share.getString("show_other_menu"));
        // The share bundle carries a statistics bean whose id is the row's id.
        assertEquals("101", ((CloudStatisticsShareBean) share.getSerializable("CloudStatisticsbean")).getId());

        // Comments are opened with the recomment flag false.
        assertEquals("comment shortvideo false", calls.get(1)[0] + " " + calls.get(1)[1] + " " + calls.get(1)[2]);
        Bundle comment = (Bundle) calls.get(1)[3];
        assertEquals("101", comment.getString("cmid"));
        assertEquals("0", comment.getString("praise_comment"));
    }

    @Test
    public void aRowTapOpensTheDetailPlayingThatRowsVideo() {
        openHome(5);
        // the first row has its own publisher, the second shows the list's default account
        String[][] rows = {{"Morning at the harbour", "Harbour TV"}, {"Night market lights", "Newsroom"}};
        for (int position = 0; position < rows.length; position++) {
            // Clicking the row starts the detail; its intent is captured and a second activity
            // built from it.
            row(position, 0).performClick();
            ActivityController<MainActivity> detail = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(home.get()).getNextStartedActivity()).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rows[position][0], ((TextView) detail.get().findViewById(R.id.short_video6_info_brief_tv)).getText().toString());
            assertEquals(rows[position][1], ((TextView) detail.get().findViewById(R.id.short_video6_info_user_name_tv)).getText().toString());
            // The last player made belongs to the detail's starting page, the tapped row's video.
            ShadowMediaPlayer player = players.get(players.size() - 1);
            assertEquals(DataSource.toDataSource(serverUrl + "/videos/10" + (position + 1) + ".mp4"), player.getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
            // Each detail is destroyed before the next row is tapped, so only one is alive at a
            // time.
            detail.pause().stop().destroy();
        }
    }

    /**
     * Records what the rows hand to Go2Util's share and comment.
     */
    @Implements(Go2Util.class)
    public static class ShadowGo2Util {

        /**
         * Shared static list, cleared in stop().
         */
        static final List<Object[]> calls = new ArrayList<>();

        @Implementation
        protected static void goShareActivity(Context context, String sign, Bundle bundle, Object extra) {
            // Share has no recomment flag, so slot 2 holds null to keep the entries' indexes
            // aligned.
            calls.add(new Object[]{"share", sign, null, bundle});
        }

        @Implementation
        protected static void goToComment(Context context, String sign, boolean recomment, Bundle bundle) {
            calls.add(new Object[]{"comment", sign, recomment, bundle});
        }
    }
}
