/*
 * Tests ActionbarSearchLayout hosted in a RelativeLayout content view, and ModSearchHistoryUtil on
 * the app's FinalDb. Module data is a map with one "attrs" entry holding JSON, whose
 * navigationSearchLink value packs settings as semicolon-separated key:value pairs. Each click is
 * checked through the next started activity, which opened() reduces to its sign and id extras. A
 * fresh activity and bar are built before every test.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.appdata.MultiAppsConfigureUtil;
import com.zenbefen.android.factory.utils.ModSearchHistoryUtil;
import com.zenbefen.android.testing.Await;

import net.tsz.afinal.db.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.ApiServer;

/**
 * The action-bar search bar as a navigation bar hosts it (a RelativeLayout that is given the
 * module's data), and the search history as a search page keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBarAndHistoryTest {

    private FragmentActivity activity;
    private ActionbarSearchLayout bar;

    @Before
    public void host() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        RelativeLayout navigation = new RelativeLayout(activity);
        bar = new ActionbarSearchLayout(activity);
        navigation.addView(bar);
        activity.setContentView(navigation);
    }

    /**
     * Wraps a JSON string under "attrs", the form setModuleData reads. The returned map is
     * immutable.
     */
    private static java.util.Map<String, String> attrs(String json) {
        return Collections.singletonMap("attrs", json);
    }

    /**
     * Reads the next started activity and joins its EXTRA sign and id; for example, the link
     * scan/TestPage?id=3 yields "scan 3".
     */
    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getBundleExtra(Go2Util.EXTRA).getString("sign") + " " + intent.getBundleExtra(Go2Util.EXTRA).getString("id");
    }

    @Test
    public void theBarShowsItsTextOpensTheScanLinkAndPublishesItsLinks() {
        // baseset_map is a shared static, so the hot_search entry is removed before the bar reads
        // its settings.
        ConfigureUtils.baseset_map.remove("hot_search");
        bar.setModuleData(attrs("{\"navigationSearchLink\":\"searchLocation:0;searchText:搜一搜;showScanCode:1;"
                + "scanLink:scan/TestPage?id=3;link:find/TestPage\"}"));
        // With showScanCode:1 the bar holds three children: the search text "搜一搜" at index 1 and
        // the scan icon at index 2.
        assertEquals(3, bar.getChildCount());
        assertEquals("搜一搜", ((TextView) bar.getChildAt(1)).getText().toString());
        // setModuleData also publishes the links to MultiAppsConfigureUtil: link becomes the
        // search outlink and scanLink the voice outlink.
        assertEquals("find/TestPage", MultiAppsConfigureUtil.getSearchOutlink());
        assertEquals("scan/TestPage?id=3", MultiAppsConfigureUtil.getVoiceOutlink());

        // Tapping the scan icon opens scanLink; the query's id=3 arrives as the id extra.
        bar.getChildAt(2).performClick();
        assertEquals("scan 3", opened());
    }

    @Test
    public void hotWordsFromTheStandInFillTheThreeSecondCarousel() throws Exception {
        ApiServer server = new ApiServer(new File("stubs/server/data.json"));
        server.start(0);
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, "http://127.0.0.1:" + server.port());
        try {
            // isHotSearchScroll:1 makes the bar fetch hot words from the local server, so the test
            // waits until the flipper holds four children.
            bar.setModuleData(attrs("{\"navigationSearchLink\":\"searchLocation:2;isHotSearchScroll:1;searchText:搜索\"}"));
            Await.until(() -> bar.getViewFlipper().getChildCount() == 4);
        } finally {
            server.stop();
        }
        assertTrue(bar.getViewFlipper().isFlipping());
        // The flipper turns every 3000 ms. The searchHint in the parameter bundle follows the
        // shown child: "天气" at first, then "短视频" after showNext.
        assertEquals(3000, bar.getViewFlipper().getFlipInterval());
        assertEquals("天气", bar.getParamBundle().getString("searchHint"));
        bar.getViewFlipper().showNext();
        assertEquals("短视频", bar.getParamBundle().getString("searchHint"));
    }

    @Test
    public void theRadioTvAndNewspaperIconsOpenTheirLinks() {
        // showRadioTV set to "1" shows the TV, radio and newspaper icons. Each icon opens its own
        // link, whose sign and id are checked in turn.
        bar.setModuleData(attrs("{\"showRadioTV\":\"1\",\"navWatchTVStyle\":\"1\",\"watch_tv\":\"tv/TestPage?id=1\","
                + "\"listen_radio\":\"radio/TestPage?id=2\",\"readNewspaper\":\"paper/TestPage?id=3\"}"));
        bar.findViewById(R.id.actionbar_search_tv_img).performClick();
        assertEquals("tv 1", opened());
        bar.findViewById(R.id.actionbar_search_radio_img).performClick();
        assertEquals("radio 2", opened());
        bar.findViewById(R.id.actionbar_search_page_img).performClick();
        assertEquals("paper 3", opened());
    }

    @Test
    public void historySkipsAKeywordThatIsThereDeletesByKeywordAndClears() {
        FinalDb db = Util.getFinalDb();
        // Saving "kw" a second time adds no row and keeps its first position, so the list stays in
        // first-insertion order.
        ModSearchHistoryUtil.saveSearchHistory(db, "kw");
        ModSearchHistoryUtil.saveSearchHistory(db, "it's");
        ModSearchHistoryUtil.saveSearchHistory(db, "kw");
        assertEquals("[kw, it's]", keywords(db).toString());
        // Deleting by a keyword that contains an apostrophe removes only that row.
        ModSearchHistoryUtil.deleteSearchHistory(db, "it's");
        assertEquals("[kw]", keywords(db).toString());
        ModSearchHistoryUtil.ClearSearchHisrtory(db);
        assertEquals("[]", keywords(db).toString());
    }

    private static List<String> keywords(FinalDb db) {
        List<String> keywords = new ArrayList<>();
        for (SearchHistoryBean bean : ModSearchHistoryUtil.GetAllSearchHistory(db)) {
            keywords.add(bean.getKeyword());
        }
        return keywords;
    }
}
