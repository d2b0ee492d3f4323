/*
 * Runs VideoDetailPresenter against an ApiServer that is started on a free local port and serves
 * stubs/server/data.json; ConfigureUtils' SERVER entry is set to that server's URL. The view is a
 * dynamic proxy that turns each call into a string of the method name and its arguments. A
 * JSONObject is reduced to its "id", a VideoDetailBean to its title and a List to its beans' ids.
 * Replies arrive asynchronously, so tests read the calls list through next, which waits until the
 * call at a given index has been recorded.
 */
package com.zenbefen.android.factory.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenbefen.android.factory.bean.VideoDetailBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.views.IVideoDetailView;
import com.zenbefen.android.testing.Await;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubs.server.ApiServer;

/**
 * VideoDetailPresenter with NewsDetailBiz on the backend stand-in, reporting to a view as a video
 * detail screen would be.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailPresenterTest {

    private ApiServer server;
    private String serverUrl;
    /**
     * One string per view call, in order of arrival, for example "[setCommentCount, 4]".
     */
    private final List<String> calls = new ArrayList<>();
    private VideoDetailPresenter presenter;

    @Before
    public void serve() throws Exception {
        server = new ApiServer(new File("stubs/server/data.json"));
        // Port 0 asks for any free port, and the URL is then built from port().
        server.start(0);
        serverUrl = "http://127.0.0.1:" + server.port();
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, serverUrl);
        IVideoDetailView view = (IVideoDetailView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IVideoDetailView.class}, (proxy, method, args) -> {
                    List<Object> call = new ArrayList<>();
                    call.add(method.getName());
                    for (Object value : args == null ? new Object[0] : args) {
                        // A list of beans with ids 103, 102, 101 is recorded as [103, 102, 101].
                        // Booleans, counts and other values are kept as they are.
                        call.add(value instanceof JSONObject ? ((JSONObject) value).opt("id") : value instanceof VideoDetailBean
                                ? ((VideoDetailBean) value).getTitle() : value instanceof List ? ((List<VideoDetailBean>) value)
                                .stream().map(VideoDetailBean::getId).collect(Collectors.toList()) : value);
                    }
                    // Both branches give null, so the proxy returns null after recording the call.
                    return calls.add(call.toString()) ? null : null;
                });
        // A new presenter and server are made for every test, each with its own activity and the
        // same data file.
        presenter = new VideoDetailPresenter(Robolectric.buildActivity(Activity.class).setup().get(), view);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The view's report (a detail by its id and title, a list by its ids), once it comes. */
    private String next(int index) {
        // Blocks until at least index + 1 calls are recorded, so the reads follow the order in
        // which replies arrive.
        Await.until(() -> calls.size() > index);
        return calls.get(index);
    }

    @Test
    public void aVideosDetailIsShownAndAnUnknownOneFails() {
        presenter.getVideoDetailData(serverUrl + "/vod/detail?id=102", false);
        assertEquals("[showSuccessPage, 102, Night market lights, true]", next(0));
        presenter.getVideoDetailData(serverUrl + "/vod/detail?id=999", false);
        // Id 999 has no entry, and the failure page is reported with no arguments.
        assertEquals("[showFailurePage]", next(1));
    }

    @Test
    public void cachedRepliesComeFirstThenTheNetworksAndFailuresOnlyWithoutCache() {
        String column = serverUrl + "/vod/column?column_id=12&count=3";
        // With true, column 12 is reported once with three ids, newest first.
        presenter.getContents(column, "12", true);
        assertEquals("[loadPastProgrameSuccess, [103, 102, 101]]", next(0));
        presenter.getContents(column, "11", false);
        assertEquals("[loadPastProgrameSuccess, []]", next(1));
        // Column 11 with false is reported twice, and both reports are empty.
        assertEquals("[loadPastProgrameSuccess, []]", next(2));

        String detail = serverUrl + "/vod/detail?id=101";
        presenter.getVideoDetailData(detail, true);
        // The first request for detail 101 gives one report, ending in true.
        assertEquals("[showSuccessPage, 101, Morning at the harbour, true]", next(3));
        presenter.getVideoDetailData(detail, true);
        assertEquals("[showSuccessPage, 101, Morning at the harbour, false]", next(4));
        // Repeating the request gives two reports: first one ending in false, then one ending in
        // true.
        assertEquals("[showSuccessPage, 101, Morning at the harbour, true]", next(5));
        // From here on every network request fails, so the reports that follow must come from what
        // is already stored.
        server.stop();
        presenter.getVideoDetailData(detail, true);
        presenter.getColumn_contents(true, column);
        // With the server down, the detail still shows once with false and no failure page
        // follows.
        assertEquals("[showSuccessPage, 101, Morning at the harbour, false]", next(6));
        // The column's ids come in ascending order here, the reverse of getContents' reply for the
        // same URL.
        assertEquals("[loadRelateNewsSuccess, [101, 102, 103], true, false]", next(7));
        assertEquals("[loadRelateNewsFailure, true]", next(8));
        // Exactly nine reports have arrived by this point.
        assertEquals(9, calls.size());
    }

    @Test
    public void praiseCommentCountAndRelatedItemsComeFromTheServer() {
        String praise = serverUrl + "/praise/num?id=102";
        presenter.getPariseData(praise);
        // The praise reply is reported as the count 9 and the flag 0.
        assertEquals("[setDataToPraiseView, 9, 0]", next(0));
        presenter.praiseAction(serverUrl + "/praise/add?id=102");
        assertEquals("[praiseSuccess]", next(1));
        presenter.getPariseData(praise);
        // After the add, the same request gives 10 and 1, so the server keeps praise state between
        // requests.
        assertEquals("[setDataToPraiseView, 10, 1]", next(2));
        presenter.cancelPraiseAction(serverUrl + "/praise/cancel?id=102");
        assertEquals("[canclePraiseSuccess]", next(3));
        presenter.getPariseData(praise);
        // Cancelling brings the count and the flag back to 9 and 0.
        assertEquals("[setDataToPraiseView, 9, 0]", next(4));

        presenter.getCommentCount(serverUrl + "/comment/count?content_id=103", null, "");
        assertEquals("[setCommentCount, 4]", next(5));
        presenter.getRelateData(true, false, serverUrl + "/vod/related?id=101");
        assertEquals("[loadRelateNewsSuccess, [102, 103, 104, 105, 106, 107], true, true]", next(6));
    }
}
