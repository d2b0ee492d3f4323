/*
 * Opens the photo-set detail page through a Go2Util link against the ApiServer loaded from
 * stubs/server/data.json, then checks what it shows, the view credit it sends and the share
 * sheet's collect action. A second MockWebServer receives the credits: ConfigureUtils.api_map
 * points the credit operation URL at it, and its dispatcher records each request body and answers
 * with a fixed JSON. The watchNewsTime attr written into config_map governs when the credit is
 * sent. The first test uses an empty value; the second uses "1" and shows that a paused page never
 * credits.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.compnewsdetailstyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.share.IShare;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubs.server.ApiServer;

/**
 * The photo-set detail page as its link opens it: the set from the backend stand-in (also its
 * favorites), the view credit on a MockWebServer that records it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosDetailStyle6ActivityTest {

    private ApiServer standIn;
    private final MockWebServer credits = new MockWebServer();
    /**
     * The dispatcher appends on MockWebServer's threads while the test reads on its own, hence a
     * copy-on-write list.
     */
    private final List<String> credited = new CopyOnWriteArrayList<>();

    @Before
    public void serve() throws Exception {
        standIn = new ApiServer(new File("stubs/server/data.json"));
        standIn.start(0);
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, "http://127.0.0.1:" + standIn.port());
        // A dispatcher rather than queued responses, so any number of credit calls are recorded
        // and answered alike.
        credits.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                credited.add(request.getBody().readUtf8());
                return new MockResponse().setBody("{\"added\":2}");
            }
        });
        credits.start();
        // The operation field holds the full URL of this server, so credits go here while other
        // calls keep using SERVER.
        ConfigureUtils.api_map.put("credit", "{\"operation\":\"" + credits.url("/credit/operation") + "\"}");
    }

    @After
    public void stop() throws Exception {
        // The share test sets a token; it is cleared so later tests start signed out.
        Variable.SETTING_USER_TOKEN = "";
        standIn.stop();
        credits.shutdown();
    }

    private static ActivityController<PhotosDetailStyle6Activity> open(String link) {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Go2Util.goTo(host, "", link, "", null);
        ActivityController<PhotosDetailStyle6Activity> page = Robolectric.buildActivity(PhotosDetailStyle6Activity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // setup() returns before the set is loaded; the page counts as ready once
        // photo_detail_state turns GONE. The controller is returned so that a test can pause it.
        Await.until(() -> page.get().findViewById(R.id.photo_detail_state).getVisibility() == View.GONE);
        return page;
    }

    private static void watchNewsTime(String seconds) {
        // Map.put replaces any earlier attrs entry with this single-key JSON.
        ConfigureUtils.config_map.put("attrs", "{\"watchNewsTime\":\"" + seconds + "\"}");
    }

    @Test
    public void showsTheServedSetThenCreditsTheViewAndSharesWithCollection() {
        watchNewsTime("");
        PhotosDetailStyle6Activity page = open("photos/PhotosDetailStyle6?id=301").get();
        assertEquals("Harbour at dawn", ((TextView) page.findViewById(R.id.photo_detail_title)).getText().toString());
        assertEquals("1/3", ((TextView) page.findViewById(R.id.photo_detail_index)).getText().toString());
        ViewPager pager = (ViewPager) page.findViewById(R.id.photo_detail_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Position 2 of 3 shows as 3/3, so the label is position + 1 over the adapter count.
        pager.setCurrentItem(2);
        assertEquals("3/3", ((TextView) page.findViewById(R.id.photo_detail_index)).getText().toString());

        // One form-encoded credit with operation=watch_news and the set's id arrives for this
        // open.
        Await.until(() -> credited.size() == 1);
        assertTrue(credited.get(0), credited.get(0).contains("operation=watch_news"));
        assertTrue(credited.get(0), credited.get(0).contains("id=301"));

        page.findViewById(R.id.photo_detail_share).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(CompShareBaseActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBundleExtra(Go2Util.EXTRA).getBoolean("showCollection"));
        assertEquals("301", share.getBundleExtra(Go2Util.EXTRA).getString("id"));

        // The token is set before the share sheet is built, so collecting runs as member m1.
        Variable.SETTING_USER_TOKEN = "m1";
        GridView grid = (GridView) Robolectric.buildActivity(CompShareBaseActivity.class, share).setup().get()
                .findViewById(com.zenbefen.android.factory.compshare.R.id.comp_share_grid);
        shadowOf(Looper.getMainLooper()).idle();
        // Collect is found by name, so the test does not depend on where it sits in the grid.
        int collect = names(grid).indexOf("Collect");
        grid.performItemClick(grid.getChildAt(collect), collect, collect);
        // Success is read from the ApiServer itself: its favorite_has answer for 301 and m1
        // contains ErrorCode 1.
        Await.until(() -> favoriteHas("301", "m1").contains("\"ErrorCode\":1"));
    }

    private static List<String> names(GridView grid) {
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((IShare) grid.getItemAtPosition(i)).getFuncName());
        }
        return names;
    }

    /** The stand-in's answer whether the member holds the favorite. */
    private String favoriteHas(String id, String token) {
        // An IOException is returned as text, so an Await predicate on the answer keeps failing
        // instead of throwing.
        Request has = new Request.Builder().url("http://127.0.0.1:" + standIn.port()
                + "/cloudCollection/favorite_has?content_id=" + id + "&access_token=" + token).build();
        try (Response reply = new OkHttpClient().newCall(has).execute()) {
            return reply.body().string();
        } catch (IOException e) {
            return e.toString();
        }
    }

    @Test
    public void aTopicsCreditComesAfterTheWaitAndNoneAfterAPause() throws Exception {
        watchNewsTime("1");
        String link = "photos/PhotosDetailStyle6?id=301&specialOperation=watch_topic&topicId=9";
        // The first open is paused at once and must never credit; the second stays resumed.
        open(link).pause();
        ActivityController<PhotosDetailStyle6Activity> watched = open(link);
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        // 700 ms after the second open, no credit has come yet.
        assertEquals(0, credited.size());
        Await.until(() -> credited.size() == 1);
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        // Another 700 ms after the first credit brings no second one, so only the live open
        // credited, and only once.
        assertEquals(1, credited.size());
        assertTrue(credited.get(0), credited.get(0).contains("operation=watch_topic"));
        // The topic credit carries watch_topic and the link's topicId as topic_id.
        assertTrue(credited.get(0), credited.get(0).contains("topic_id=9"));
        watched.pause();
    }
}
