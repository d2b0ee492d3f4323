/*
 * Checks SpecialPresenter and SpecialProcessor loading a topic's detail and content from a local
 * ApiServer, which is started before and stopped after each test. The test class is itself the
 * ISpecialView: each callback appends a short string to events, so the order of cached and served
 * replies can be compared as one list. await blocks until the log reaches a given count. SERVER in
 * config_map is pointed at the server's port before any request.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.ApiServer;

/**
 * A topic screen's loading, through SpecialPresenter and SpecialProcessor, from the backend
 * stand-in with its data (column 11 holds 12 items, pages of 10).
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialTest implements ISpecialView {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = new ApiServer(new File("stubs/server/data.json"));
        server.start(0);
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, "http://127.0.0.1:" + server.port());
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Override
    public void specialDetailSuccess(SpecialSlideBean slideBean) {
        // Logs the title and the number of columns; for example, "detail:City marathon:2".
        events.add("detail:" + slideBean.getTitle() + ":" + slideBean.getColumns().size());
    }

    @Override
    public void specialDetailError() {
        events.add("detailError");
    }

    @Override
    public void specialContentSuccess(List<SpecialContent> contentList) {
        // Logs the size and the first item's title, so it expects a non-empty list.
        events.add("content:" + contentList.size() + ":" + contentList.get(0).getTitle());
    }

    @Override
    public void specialMoreContentSuceess(List<SpecialContent> contentList) {
        events.add("more:" + contentList.size());
    }

    @Override
    public void specialContentError() {
        events.add("contentError");
    }

    private void await(int count) {
        Await.until(() -> events.size() == count);
    }

    @Test
    public void presenterGivesTheCachedCopyThenTheServedOneAndPagesOnWithoutTheCache() {
        SpecialPresenter presenter = new SpecialPresenter(this, Util.getFinalDb(), DataRequestUtil.getInstance(context),
                context, ConfigureUtils.api_map);
        // No cached copy exists yet, so the first detail request yields one event, from the
        // server.
        presenter.getSpecialDetail("1");
        await(1);
        // Right after this call the count is already 2, which shows the cached copy is delivered
        // synchronously. The served copy then makes 3.
        presenter.getSpecialDetail("1");
        assertEquals(2, events.size());
        await(3);
        // Id 9 yields detailError.
        presenter.getSpecialDetail("9");
        await(4);
        // The first content request for column 11 gets only the served page of 10. The repeat gets
        // the cached page at once, checked as 6, and then the served one.
        presenter.getSpecialContent("11", 0, 1, 1);
        await(5);
        presenter.getSpecialContent("11", 0, 1, 1);
        assertEquals(6, events.size());
        await(7);
        // Load-more requests bring no cached copy. Offset 10 yields the remaining 2 items, and
        // offset 12 yields an empty list, logged as more:0.
        presenter.getSpecialContent("11", 10, 2, 1);
        await(8);
        presenter.getSpecialContent("11", 12, 2, 1);
        await(9);
        assertEquals("[detail:City marathon:2, detail:City marathon:2, detail:City marathon:2, detailError, "
                + "content:10:Runners gather before dawn, content:10:Runners gather before dawn, "
                + "content:10:Runners gather before dawn, more:2, more:0]", events.toString());

        // With the server stopped, a load-more fails: it logs contentError and shows the
        // error_connection toast.
        server.stop();
        server = null;
        presenter.getSpecialContent("11", 10, 2, 1);
        await(10);
        assertEquals("contentError", events.get(9));
        assertEquals(context.getString(com.zenbefen.android.factory.modspecialbase.R.string.error_connection),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void processorSendsTheCachedPageBeforeTheStartAndTheServedOneAfter() {
        final List<String> messages = new ArrayList<>();
        // Records each message as what/arg1/arg2/obj, with a list obj replaced by its size.
        Handler handler = new Handler(Looper.getMainLooper(), message -> {
            Object list = message.obj instanceof List ? ((List<?>) message.obj).size() : message.obj;
            messages.add(message.what + "/" + message.arg1 + "/" + message.arg2 + "/" + list);
            return true;
        });
        SpecialProcessor processor = new SpecialProcessor(context, "11", handler, Util.getFinalDb(),
                ConfigureUtils.api_map, new ListViewLayout(context));
        // A first refresh sends 1000 and then the served list as 4000 with arg2 0. The repeat
        // sends the cached list as 4000 with arg2 1 before its 1000, then the served 4000 with
        // arg2 0.
        processor.getSpecialList(1, 0, 0);
        Await.until(() -> messages.size() == 2);
        processor.getSpecialList(1, 0, 0);
        Await.until(() -> messages.size() == 5);
        // Page 2 at offset 12 sends 1000 and then 5000 carrying "response body is null", and shows
        // the "出错啦！" toast.
        processor.getSpecialList(2, 12, 0);
        Await.until(() -> messages.size() == 7);
        assertEquals("[1000/1/0/null, 4000/1/0/10, 4000/1/1/10, 1000/1/0/null, 4000/1/0/10, 1000/2/0/null, "
                + "5000/2/0/response body is null]", messages.toString());
        assertEquals("出错啦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overlappingPagesAreCachedUnderTheirOwnUrlAndAReplyThatIsNoListEndsTheLoad() {
        List<String> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), message -> messages.add(message.what + "/" + message.arg1));
        SpecialProcessor processor = new SpecialProcessor(context, "11", handler, Util.getFinalDb(),
                ConfigureUtils.api_map, new ListViewLayout(context));
        // a load-more asked for before the refresh's reply came
        processor.getSpecialList(1, 0, 0);
        // Four messages come back for the two overlapping requests.
        processor.getSpecialList(2, 10, 0);
        Await.until(() -> messages.size() == 4);
        // Page cache keys are the special_content URL plus column_id, offset and new_style=0. Only
        // the offset-0 refresh left a cached row; the offset-10 load-more left none.
        String page = ConfigureUtils.getUrl(ConfigureUtils.api_map, "special_content") + "&column_id=11&offset=";
        assertNotNull(Util.find(Util.getFinalDb(), DBListBean.class, page + "0&new_style=0"));
        assertNull(Util.find(Util.getFinalDb(), DBListBean.class, page + "10&new_style=0"));

        // a content reply that is an object, not a list
        Map<String, String> api = new HashMap<>();
        // Pointing special_content at the detail endpoint makes the content reply a JSON object.
        // The presenter reports that as contentError, the only event logged in this test.
        api.put("special_content", "/special/detail?id=1");
        new SpecialPresenter(this, Util.getFinalDb(), DataRequestUtil.getInstance(context), context, api)
                .getSpecialContent("11", 0, 1, 1);
        await(1);
        assertEquals("[contentError]", events.toString());
    }
}
