/*
 * Hosts SearchResultFragment in a bare FragmentActivity and runs it against ApiServer, whose port
 * is written into the config's server entry before each test. Each search call builds a new
 * fragment and commits it, and settle waits until OkGo has no calls left and the main looper is
 * idle before any view is read. The tests cover paging by offset and the end of the results, the
 * cached first page when the server is down, keyword encoding, the empty and no-result states, the
 * type and time filters, subscribing, the suggested-subscription header, and the sensitive-word
 * and locked-account dialogs.
 */
package com.zenbefen.android.factory.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.modsearchstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import stubs.server.ApiServer;

/**
 * SearchResultFragment hosted as a search page hosts it (module sign in its arguments, keyword set
 * before it is shown), on the backend stand-in's search URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultFragmentTest {

    private ApiServer server;
    private FragmentActivity activity;

    @Before
    public void start() throws Exception {
        // the app's delayed init (its network client) first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The search routes are served from this data file, and port 0 takes a free port.
        server = new ApiServer(new File("stubs/server/data.json"));
        server.start(0);
        // Search URLs are built on this server entry, so it must point at the server before any
        // fragment is made.
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, "http://127.0.0.1:" + server.port());
        activity = Robolectric.setupActivity(FragmentActivity.class);
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
        // Clears the signed-in user that the locked-account test sets, so it does not carry into
        // other tests.
        Variable.SETTING_USER_ID = "";
        Variable.SETTING_USER_TOKEN = "";
    }

    private SearchResultFragment search(String keyword) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle arguments = new Bundle();
        arguments.putString("sign", "search");
        fragment.setArguments(arguments);
        fragment.startSearch(keyword);
        // commitNow attaches the fragment synchronously, so its views exist by the time search
        // returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Runs the network calls and what they post, until none is left. */
    private static void settle() {
        Await.until(() -> {
            Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
            // Both the HTTP dispatcher and the main looper must be empty, because results reach
            // the views through the main looper after the call ends.
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    private static SmartRecyclerViewLayout list(SearchResultFragment fragment) {
        return (SmartRecyclerViewLayout) fragment.findViewById(R.id.listView);
    }

    private static String title(SmartRecyclerViewLayout list, int row) {
        RecyclerView rows = list.getRecyclerView();
        // Measuring and laying out at 1000 by 5000 creates the rows' view holders, so that the row
        // can be looked up.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        return ((TextView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.search1_item_title)).getText().toString();
    }

    private static String stateText(SmartRecyclerViewLayout list) {
        // The state views come from the app4x R class, not the module's own R.
        return ((TextView) list.findViewById(com.zenbefen.android.app4x.R.id.smart_rv_state_tv)).getText().toString();
    }

    @Test
    public void keywordResultsPageByOffsetTheEndToastsAndTheCachedFirstPageShowsOffline() {
        // Sets search_list to a count of 2, so the three results for this keyword come back as
        // pages of 2 and 1.
        ConfigureUtils.getModuleData("search").put("api", "{\"search_list\":\"/search/list?count=2\",\"search_type\":\"/search/type?\"}");
        SearchResultFragment fragment = search("地铁");
        settle();
        SmartRecyclerViewLayout list = list(fragment);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("城市地铁新线路开通", title(list, 0));
        // The first page's URL, with offset 0 and the keyword URL-encoded, is the key under which
        // its reply is cached as a DBListBean.
        String firstPage = ConfigureUtils.config_map.get(ConfigureUtils.SERVER)
                + "/search/list?count=2&bundle_id=&column_id=&time=&search_text=" + Uri.encode("地铁") + "&offset=0";
        assertTrue(Util.find(Util.getFinalDb(), DBListBean.class, firstPage).getData().contains("城市地铁新线路开通"));

        // The next load, at offset 2, adds the third item. A further load adds nothing and shows
        // the no-more-data toast.
        fragment.onLoadMore(list, false);
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("地铁票价调整听证会", title(list, 2));
        fragment.onLoadMore(list, false);
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
        // The toast uses a custom view, so its text is read from that view's message field.
        assertEquals(activity.getString(R.string.no_more_data), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.zenbefen.android.app4x.R.id.message)).getText().toString());

        // With the server gone, a new fragment shows the cached first page at once, before settle,
        // and then the failure state once its request fails.
        server.stop();
        server = null;
        SearchResultFragment offline = search("地铁");
        assertEquals(2, list(offline).getAdapter().getItemCount());
        settle();
        assertEquals(activity.getString(com.zenbefen.android.app4x.R.string.smart_rv_failure), stateText(list(offline)));
    }

    @Test
    public void aKeywordWithSpacesAmpersandsAndHashesIsSentWhole() {
        List<String> asked = new ArrayList<>();
        // Replaces the list route so it records the search_text and offset that were received and
        // answers with no items.
        server.route("/search/list", req -> {
            asked.add(req.param("search_text", null) + " @" + req.param("offset", null));
            return new ArrayList<>();
        });
        search("R&B #1 音乐");
        settle();
        // The keyword arrives whole, so its &, # and spaces were encoded in the URL.
        assertEquals("R&B #1 音乐 @0", asked.get(asked.size() - 1));
    }

    @Test
    public void anErrorMessageReplyAndAnEmptyFirstPageShowTheEmptyView() {
        // An empty keyword shows a fixed message in the visible state layout, and a keyword with
        // no results shows no_data.
        SearchResultFragment empty = search("");
        settle();
        assertEquals("请输入搜索内容", stateText(list(empty)));
        assertEquals(View.VISIBLE, list(empty).findViewById(com.zenbefen.android.app4x.R.id.smart_rv_state_layout).getVisibility());

        SearchResultFragment none = search("火星");
        settle();
        assertEquals(activity.getString(R.string.no_data), stateText(list(none)));
        assertEquals(View.VISIBLE, list(none).findViewById(com.zenbefen.android.app4x.R.id.smart_rv_state_layout).getVisibility());
    }

    @Test
    public void aTypeOrTimeTapReloadsWithItsFilterAndTheFilterButtonTogglesTheTimeRow() {
        SearchResultFragment fragment = search("地铁");
        settle();
        RadioGroup types = (RadioGroup) fragment.findViewById(R.id.search_result_type_rg);
        RadioGroup times = (RadioGroup) fragment.findViewById(R.id.search_result_time_rg);
        // The type group has three buttons, the time group has four, and the unfiltered search
        // returns three items.
        assertEquals(3, types.getChildCount());
        assertEquals(4, times.getChildCount());
        assertEquals(3, list(fragment).getAdapter().getItemCount());

        View filter = fragment.findViewById(R.id.search_result_filter_tv);
        View timeRow = fragment.findViewById(R.id.search_result_time_layout);
        // The filter button shows the time row, and a second tap hides it again.
        filter.performClick();
        assertEquals(View.VISIBLE, timeRow.getVisibility());
        // a month: the items of 30 and 200 hours ago, not the one of 1000
        times.getChildAt(3).performClick();
        settle();
        assertEquals(2, list(fragment).getAdapter().getItemCount());
        assertEquals("城市地铁新线路开通", title(list(fragment), 0));

        // Tapping the third type reloads the list, which then has one item.
        types.getChildAt(2).performClick();
        settle();
        assertEquals(1, list(fragment).getAdapter().getItemCount());
        assertEquals("短视频：地铁里的音乐会", title(list(fragment), 0));
        filter.performClick();
        assertEquals(View.GONE, timeRow.getVisibility());
    }

    @Test
    public void subscribeSavesOrDeletesTheKeywordColumnSendsTheRefreshAndFlipsTheLabel() {
        // subscribeSign in the app attrs becomes the sign stored on the TagBean and the suffix of
        // the refresh action.
        ConfigureUtils.config_map.put("attrs", "{\"subscribeSign\":\"s1\"}");
        SearchResultFragment fragment = search("地铁");
        TextView subscribe = (TextView) fragment.findViewById(R.id.search_dy);
        // The subscribe bar is shown as soon as the fragment is committed.
        assertEquals(View.VISIBLE, fragment.findViewById(R.id.search_dy_bootom).getVisibility());
        assertEquals(activity.getString(R.string.search_subscribe), subscribe.getText().toString());

        // The first click saves a TagBean for the keyword with subscribe 1 and changes the label
        // to cancel; the second click deletes it and restores the label.
        subscribe.performClick();
        List<TagBean> saved = Util.getFinalDb().findAllByWhere(TagBean.class, "keyword='地铁'");
        assertEquals(1, saved.size());
        assertEquals("s1", saved.get(0).getSign());
        assertEquals("1", saved.get(0).getSubscribe());
        assertEquals(activity.getString(R.string.search_cancle_subscribe), subscribe.getText().toString());

        subscribe.performClick();
        assertTrue(Util.getFinalDb().findAllByWhere(TagBean.class, "keyword='地铁'").isEmpty());
        assertEquals(activity.getString(R.string.search_subscribe), subscribe.getText().toString());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Each click sends one broadcast, and the second carries the refresh action that ends in
        // the sign.
        assertEquals(2, sent.size());
        assertEquals("com.zenbefen.android.factory.ModMixListStyle1Fragment.REFRESH_MIXTYPETWO_COLUMN.s1", sent.get(1).getAction());
    }

    @Test
    public void suggestedSubscriptionsShowAsTheHeaderAndGoWhenTheirListIsEmpty() {
        // This keyword's reply includes suggested subscriptions: one is shown in a header above
        // four result items.
        SearchResultFragment fragment = search("天气");
        settle();
        View header = list(fragment).getHeaderView();
        assertNotNull(header);
        assertEquals("相关订阅", ((TextView) header.findViewById(R.id.search_header_title)).getText().toString());
        assertEquals(1, ((RecyclerView) header.findViewById(R.id.search_header_list)).getAdapter().getItemCount());
        assertEquals(4, list(fragment).getAdapter().getItemCount());

        ((RadioGroup) fragment.findViewById(R.id.search_result_type_rg)).getChildAt(2).performClick();
        // Filtering to the third type leaves no suggestions, so the header is removed and one item
        // remains.
        settle();
        assertNull(list(fragment).getHeaderView());
        assertEquals(1, list(fragment).getAdapter().getItemCount());
    }

    @Test
    public void aSensitiveWordShowsTheWordsAndALockedMemberIsSignedOutAndLeaves() {
        // A reply that flags sensitive words opens a dialog listing the words found.
        search("赌博");
        settle();
        ShadowAlertDialog notice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("您提交的内容含敏感词汇！", notice.getTitle().toString());
        assertEquals("赌博", notice.getMessage().toString());

        // A signed-in user is needed here: the locked-account dialog's OK button clears the token
        // and finishes the activity.
        Variable.SETTING_USER_ID = "1001";
        Variable.SETTING_USER_TOKEN = "token";
        search("诈骗");
        settle();
        AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该账号已被锁定", shadowOf(locked).getTitle().toString());
        locked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted to the main looper before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", Variable.SETTING_USER_TOKEN);
        assertTrue(activity.isFinishing());
    }
}
