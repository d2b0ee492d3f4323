/*
 * Exercises the harvest home's views: the subscribed-list adapter, the sort adapter, and the
 * slider header built by Harvest6Helper, plus its share and comment bundles. Before each test an
 * ApiServer from stubs/server/data.json starts on a free port, ConfigureUtils is pointed at it,
 * and the "harvest" module config supplies the API URLs. reply fetches one with a plain
 * OkHttpClient and fetch parses it into Harvest6ItemBean rows. Rows are read from a RecyclerView
 * after a forced layout, and taps are checked through started intents, FinalDb rows and log lines.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.adapter.ModHarvestStyle6HomeSubscribeAdapter;
import com.zenbefen.android.factory.adapter.ModHarvestStyle6SortAdapter;
import com.zenbefen.android.factory.bean.BrowseHistoryBean;
import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.bean.Harvest6ItemBean;
import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.comp.CompSliderStyle1View;
import com.zenbefen.android.factory.modharveststyle6.R;
import com.zenbefen.android.factory.util.praise.DBPraiseBean;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.ApiServer;

/**
 * The harvest home's parts as its module page uses them, on the backend stand-in's harvest URLs:
 * the subscribed list, the sort list and the slider header.
 */
@RunWith(RobolectricTestRunner.class)
public class HarvestPartsTest {

    private ApiServer server;
    private FragmentActivity activity;
    /**
     * The harvest module's config map; ConfigureUtils.getUrl turns an API key such as
     * "harvest_list" into a URL with it.
     */
    private Map<String, String> module;

    @Before
    public void start() throws Exception {
        server = new ApiServer(new File("stubs/server/data.json"));
        // Port 0 lets the server pick a free port, which then goes into the SERVER entry so every
        // URL built afterwards points at it.
        server.start(0);
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, "http://127.0.0.1:" + server.port());
        module = ConfigureUtils.getModuleData("harvest");
        activity = Robolectric.setupActivity(FragmentActivity.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    private ArrayList<Harvest6ItemBean> fetch(String api) throws Exception {
        return Harvest6JsonUtil.getItemBeanList(new JSONArray(reply(api)));
    }

    private String reply(String api) throws Exception {
        // execute blocks on the test thread until the body arrives, so the server must already be
        // started.
        String url = ConfigureUtils.getUrl(module, api);
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    private SmartRecyclerViewLayout list() {
        SmartRecyclerViewLayout list = new SmartRecyclerViewLayout(activity);
        activity.setContentView(list);
        return list;
    }

    /**
     * Measuring and laying out in a 1000 by 5000 box makes the RecyclerView bind rows;
     * findViewHolderForAdapterPosition only finds holders for rows that were laid out.
     */
    private static View row(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void subscribedRowsShowTheLargerPraiseCountPraiseOnceAndOpenTheirPages() throws Exception {
        // A locally stored praise count of 5 for id 211; row 0 is expected to show 5, the larger
        // of this and the served count.
        DBPraiseBean local = new DBPraiseBean();
        local.setId("211");
        local.setModule_id("news");
        local.setPraiseNum("5");
        Util.getFinalDb().save(local);
        SmartRecyclerViewLayout list = list();
        ModHarvestStyle6HomeSubscribeAdapter adapter = new ModHarvestStyle6HomeSubscribeAdapter(activity, "harvest");
        list.setAdapter(adapter);
        adapter.appendData(fetch("harvest_list"));
        list.showData(true);
        RecyclerView rows = list.getRecyclerView();

        View first = row(rows, 0);
        assertEquals("城市观察", text(first, R.id.harvest6_subscribed_name));
        assertEquals("5", text(first, R.id.harvest6_subscribed_praise_num));
        assertEquals("3", text(first, R.id.harvest6_subscribed_num));
        // Row 0 has no play button, while row 1, a video item, shows one.
        assertEquals(View.GONE, first.findViewById(R.id.harvest6_subscribed_playBtn_img).getVisibility());
        assertEquals(View.GONE, row(rows, 2).findViewById(R.id.harvest6_subscribed_num).getVisibility());

        View video = row(rows, 1);
        assertEquals(View.VISIBLE, video.findViewById(R.id.harvest6_subscribed_playBtn_img).getVisibility());
        ImageView praise = video.findViewById(R.id.harvest6_subscribed_praise_icon);
        // Two taps on the praise icon raise the count only once: it ends at 13, the icon stays
        // praised and one DBPraiseBean row for 212 holds 13.
        praise.performClick();
        // Advancing the main looper by one second lets work posted by the first tap run before the
        // second tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        praise.performClick();
        assertEquals("13", text(video, R.id.harvest6_subscribed_praise_num));
        assertEquals(R.drawable.harvest6_subscribed_praised, shadowOf(praise.getDrawable()).getCreatedFromResId());
        List<DBPraiseBean> stored = Util.getFinalDb().findAllByWhere(DBPraiseBean.class, "id='212'");
        assertEquals(1, stored.size());
        assertEquals("13", stored.get(0).getPraiseNum());

        // Tapping a video row opens the short-video fragment through Go2Util with the item id and
        // module sign in the extra bundle.
        video.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zenbefen.android.factory.ModShortVideoStyle6Fragment", opened.getStringExtra(Go2Util.FRAGMENT));
        assertEquals("212", opened.getBundleExtra(Go2Util.EXTRA).getString("id"));
        assertEquals("harvest", opened.getBundleExtra(Go2Util.EXTRA).getString("moduleSignForApi"));

        // The log is cleared so entry 0 under the tag comes from this tap, which logs a navigation
        // to the user center with sign harvest.
        ShadowLog.clear();
        first.findViewById(R.id.harvest6_subscribed_layout).performClick();
        assertTrue(ShadowLog.getLogsForTag("zenbefen").get(0).msg.contains("\"ModHarvestStyle6UserCenter\" (sign harvest)"));
    }

    @Test
    public void sortListMarksTheSelectedRowAndTellsTheListenerOfANewOne() {
        ArrayList<ModHarvestSortBean> beans = new ArrayList<>();
        for (String title : new String[]{"Latest", "Hot", "Nearby"}) {
            ModHarvestSortBean bean = new ModHarvestSortBean();
            bean.setTitle(title);
            beans.add(bean);
        }
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rows);
        // The colour passed in marks the selected row, and row 0 starts selected.
        ModHarvestStyle6SortAdapter adapter = new ModHarvestStyle6SortAdapter(activity, 0xFF3366CC, beans);
        List<String> told = new ArrayList<>();
        adapter.setOnItemClickListener((bean, position) -> told.add(bean.getTitle() + position));
        rows.setAdapter(adapter);

        assertEquals(0xFF3366CC, ((TextView) row(rows, 0).findViewById(R.id.item_sort_name)).getCurrentTextColor());
        // The second tap on the now selected row is ignored, so the listener hears once, as
        // "Nearby2"; row 0 falls back to 0xFF666666.
        row(rows, 2).performClick();
        row(rows, 2).performClick();
        assertEquals(0xFF3366CC, ((TextView) row(rows, 2).findViewById(R.id.item_sort_name)).getCurrentTextColor());
        assertEquals(0xFF666666, ((TextView) row(rows, 0).findViewById(R.id.item_sort_name)).getCurrentTextColor());
        assertEquals(1, told.size());
        assertEquals("Nearby2", told.get(0));
    }

    @Test
    public void sliderHeaderIsFilledAndASlideTapOpensItsLinkAndIsSavedInTheHistory() throws Exception {
        SmartRecyclerViewLayout list = list();
        list.setAdapter(new ModHarvestStyle6HomeSubscribeAdapter(activity, "harvest"));
        // The helper builds the list's header from slider JSON; showData(false) then shows the
        // list.
        Harvest6Helper helper = new Harvest6Helper(activity, module, list);
        helper.adapterSliderData(reply("harvest_slider"));
        list.showData(false);

        CompSliderStyle1View slider = (CompSliderStyle1View) list.getHeaderView();
        ViewPager pager = (ViewPager) slider.getChildAt(0);
        // Three slides are served, and the TextView after the pager shows the first slide's title.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("湖畔晨跑", ((TextView) slider.getChildAt(1)).getText().toString());
        // The header row at adapter position 0 holds the slider as its first child.
        ViewGroup header = (ViewGroup) row(list.getRecyclerView(), 0);
        assertEquals(slider, header.getChildAt(0));
        // A slide tap both starts its linked fragment and saves a BrowseHistoryBean under the
        // slide id 201 with content id 9201.
        pager.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zenbefen.android.factory.ModWeatherStyle1PagerFragment", opened.getStringExtra(Go2Util.FRAGMENT));
        BrowseHistoryBean seen = Util.getFinalDb().findById("201", BrowseHistoryBean.class);
        assertEquals("9201", seen.getContent_id());
        assertEquals("湖畔晨跑", seen.getTitle());

        // An empty array removes the header instead of leaving an empty slider.
        helper.adapterSliderData("[]");
        assertNull(list.getHeaderView());
    }

    @Test
    public void shareAndCommentBundlesCarryTheItemsLinkAndIds() throws Exception {
        Harvest6ItemBean bean = Harvest6JsonUtil.getItemBeanList(new JSONArray("[{\"id\":\"9\",\"title\":\"t\",\"bundle_id\":\"news\","
                + "\"content_url\":\"http://a/b\",\"content_id\":\"90\",\"module_id\":\"news\"}]")).get(0);
        Bundle share = Harvest6Helper.getShareBundle(bean);
        // The share link appends _hgOutLink with the module name, "NewsDetail" and the item id to
        // content_url.
        assertEquals("http://a/b?_hgOutLink=news/NewsDetail&id=9", share.getString("content_url"));
        assertEquals("t", share.getString("title"));
        Bundle comment = Harvest6Helper.getCommentBundle(bean);
        assertEquals("9", comment.getString("cmid"));
        assertEquals("90", ((CloudStatisticsShareBean) comment.getSerializable("CloudStatisticsbean")).getContent_id());
        // getText blanks a "0" count and passes other counts through unchanged.
        assertEquals("", Harvest6Helper.getText("0"));
        assertEquals("7", Harvest6Helper.getText("7"));
    }
}
