/*
 * Checks DataRequestUtil against a MockWebServer under Robolectric: privacy query pairs, how long
 * an instance holds its page, GET and POST with shared token, client type and User-Agent, the
 * error side, multipart upload and download with progress, cancel by context, and a monitor report
 * saved to FinalDb. Each test queues canned replies in order, so its requests must run in that
 * same order. Both listeners append tagged strings to one shared results list, and the tests wait
 * on its size with Await.until before asserting. The @After hook shuts the server and resets the
 * static Variable fields the tests change.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.monitorreport.MonitorReportBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.testing.Await;
import com.zenbefen.android.util.HGLNet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DataRequestUtilTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> results = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Asserting the main looper here makes every success delivery also check that callbacks are
     * posted to the main thread; the "ok:" and "error:" prefixes let one list hold both sides.
     */
    private final HGLNet.SuccessResponseListener success = response -> {
        assertSame(Looper.getMainLooper(), Looper.myLooper());
        results.add("ok:" + response);
    };
    private final HGLNet.ErrorResponseListener error = message -> results.add("error:" + message);

    /**
     * Variable fields are static and live for the whole process, so a token, flag or city left set
     * here would change the next test's requests.
     */
    @After
    public void stop() throws Exception {
        server.shutdown();
        Variable.SETTING_USER_TOKEN = "";
        Variable.OPEN_PRIVACY_UPLOAD = false;
        Variable.CITY_NAME = "";
    }

    @Test
    public void privacyPairsFollowTheUploadFlagAndAPageIsNotKept() throws Exception {
        Variable.CITY_NAME = "Hangzhou";
        Variable.OPEN_PRIVACY_UPLOAD = true;
        // With the flag on, the city pair is present; with it off the whole privacy string is
        // expected to be empty, not just missing the city.
        assertTrue(DataRequestUtil.getPrivacyInfo().contains("&locating_city=Hangzhou"));
        Variable.OPEN_PRIVACY_UPLOAD = false;
        assertEquals("", DataRequestUtil.getPrivacyInfo());

        // a page's instance does not keep the page once nothing else holds it
        Context page = new ContextWrapper(context);
        // The returned instance is dropped on purpose; only whether it keeps page reachable
        // matters.
        DataRequestUtil.getInstance(page);
        WeakReference<Context> kept = new WeakReference<>(page);
        // Clearing the local leaves the WeakReference as the only path to the wrapper; the loop
        // gives the collector up to ten tries 20 ms apart, since System.gc is only a request.
        page = null;
        for (int i = 0; i < 10 && kept.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(kept.get());
    }

    @Test
    public void requestAndPostCarryCommonParamsAndHeaders() throws Exception {
        Variable.SETTING_USER_TOKEN = "tok";
        server.enqueue(new MockResponse().setBody("list"));
        server.enqueue(new MockResponse().setBody("saved"));
        DataRequestUtil util = DataRequestUtil.getInstance(context);
        // The POST is sent only after the GET's reply lands, so takeRequest later returns GET
        // first and POST second.
        util.request(server.url("/list?offset=0").toString(), success, error);
        Await.until(() -> results.size() == 1);
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", "a b");
        util.post(server.url("/save").toString(), success, error, params);
        Await.until(() -> results.size() == 2);

        assertEquals("[ok:list, ok:saved]", results.toString());
        RecordedRequest get = server.takeRequest();
        assertEquals("GET", get.getMethod());
        assertEquals("0", get.getRequestUrl().queryParameter("offset"));
        assertEquals("tok", get.getRequestUrl().queryParameter("access_token"));
        assertEquals("android", get.getRequestUrl().queryParameter("client_type"));
        assertEquals(Util.getRequestUserAgent(), get.getHeader("User-Agent"));
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        // The form body encodes the space as %20, not "+".
        assertEquals("title=a%20b", post.getBody().readUtf8());
        assertEquals("tok", post.getRequestUrl().queryParameter("access_token"));
        // The same context gives back the same instance; contrast the check after cancel in the
        // upload test.
        assertSame(util, DataRequestUtil.getInstance(context));
    }

    @Test
    public void errorRepliesReachTheErrorSide() throws Exception {
        // The first reply is an HTTP 500 whose body goes to the error side unchanged; the second
        // is a 200 carrying an error_code, which xxrequest passes to the success side with an
        // empty string.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"error_code\":\"500\"}"));
        server.enqueue(new MockResponse().setBody("{\"error_code\":\"3\",\"error_message\":\"no\"}"));
        DataRequestUtil util = DataRequestUtil.getInstance(context);
        util.request(server.url("/a").toString(), success, error);
        Await.until(() -> results.size() == 1);
        util.xxrequest(server.url("/b").toString(), success, error);
        Await.until(() -> results.size() == 2);
        // An empty URL never reaches the server but still reports through the error listener
        // later, so the test waits for a third entry.
        util.request("", success, error);
        Await.until(() -> results.size() == 3);

        assertEquals("error:{\"error_code\":\"500\"}", results.get(0));
        assertEquals("ok:", results.get(1));
        assertTrue(results.get(2).startsWith("error:invalid url"));
    }

    @Test
    public void uploadAndDownloadReportProgressAndCancelByTag() throws Exception {
        File file = new File(context.getCacheDir(), "photo.jpg");
        try (FileWriter out = new FileWriter(file)) {
            out.write("0123456789");
        }
        server.enqueue(new MockResponse().setBody("up"));
        server.enqueue(new MockResponse().setBody("file body"));
        // This body is held back one second so cancel reaches the call while it is in flight; the
        // 1.5 s sleep and main-looper idle let any late callback run, and results still show no
        // third entry.
        server.enqueue(new MockResponse().setBody("late").setBodyDelay(1, java.util.concurrent.TimeUnit.SECONDS));
        DataRequestUtil util = DataRequestUtil.getInstance(context);
        List<Integer> progress = new ArrayList<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("img[]", file);
        params.put("user_id", 7);
        // A File value becomes a file part named after the file and the Integer a form field;
        // progress::add gathers percentages from both upload and download into one list.
        util.postWithProgress(server.url("/upload").toString(), success, error, progress::add, params);
        Await.until(() -> results.size() == 1);
        File[] saved = new File[1];
        util.downLoad(server.url("/f.zip").toString(), context.getCacheDir().getPath(), "f.zip",
                f -> saved[0] = f, error, progress::add);
        Await.until(() -> saved[0] != null);
        util.request(server.url("/slow").toString(), success, error);
        util.cancel(context);
        Thread.sleep(1500);
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[ok:up]", results.toString());
        String upload = server.takeRequest().getBody().readUtf8();
        assertTrue(upload.contains("filename=\"photo.jpg\"") && upload.contains("0123456789"));
        assertTrue(upload.contains("name=\"user_id\"") && upload.contains("7"));
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // Exactly two 100 values: one ending the upload, one ending the download.
        assertEquals(2, progress.stream().filter(p -> p == 100).count());
        assertEquals("file body", new String(java.nio.file.Files.readAllBytes(saved[0].toPath())));
        // After cancel, getInstance for the same context returns a different instance than before.
        assertTrue(DataRequestUtil.getInstance(context) != util);
    }

    @Test
    public void monitorReportIsSavedThroughFinalDb() {
        server.enqueue(new MockResponse().setBody("x"));
        // A request made from an Activity is recorded as a MonitorReportBean row, so the test
        // waits for that row rather than for a listener entry.
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        DataRequestUtil.getInstance(activity).request(server.url("/watched").toString(), success, error);
        Await.until(() -> !Util.getFinalDb().findAll(MonitorReportBean.class).isEmpty());

        MonitorReportBean bean = Util.getFinalDb().findAll(MonitorReportBean.class).get(0);
        // The stored URL can carry the common query parameters, so only the part before "?" is
        // compared.
        assertEquals(server.url("/watched").toString(), bean.getUrl().split("\\?")[0]);
        assertEquals(200, bean.getResponse_status());
        assertEquals(MainActivity.class.getName(), bean.getClassname());
        // No row follows this one, so one request wrote one report.
        assertNull(Util.getFinalDb().findById(bean.getId() + 1, MonitorReportBean.class));
    }
}
