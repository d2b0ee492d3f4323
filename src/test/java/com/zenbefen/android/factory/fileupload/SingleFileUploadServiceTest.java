/*
 * Exercises SingleFileUploadService, which sends one file for each SingleUploadTask in chunks of
 * RandomFileUtil.CHUNK_SIZE and then posts the task's update params together with the id the
 * upload returned. Each task goes through startUpload and is handed by send to the single service
 * instance. A SingleFileUploadServiceReceiver registered before each test writes its callbacks
 * into events. Task rows live in the app's FinalDb with an upload status. The tests expect status
 * 0 for a waiting task, 2 after a pause, 1 after stopUpload and 3 after a failed chunk, and expect
 * no rows once every task succeeds. Replies come from ApiServer, or from a MockWebServer whose
 * queued responses answer each request in turn.
 */
package com.zenbefen.android.factory.fileupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PermissionInfo;
import android.os.Build;

import com.lzy.okgo.OkGo;
import com.zenbefen.android.factory.bean.SingleUploadTask;
import com.zenbefen.android.factory.encrypt.MD5;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.file.RandomFileUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SingleFileUploadServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final MockWebServer mock = new MockWebServer();
    private ApiServer server;
    /**
     * One controller for the whole test: send creates the service for the first task and passes
     * every later intent to it.
     */
    private ServiceController<SingleFileUploadService> controller;

    /**
     * Registers a new receiver before each test. The Android 13 test calls this again, so two of
     * these receivers are then listening.
     */
    @Before
    public void register() {
        // Each callback appends its name and the task id; onComplete has no task, so it appends
        // only complete.
        new SingleFileUploadServiceReceiver() {
            @Override
            public void onSuccess(SingleUploadTask task) {
                events.add("success " + task.getTaskid());
            }

            @Override
            public void onError(SingleUploadTask task, String error) {
                events.add("error " + task.getTaskid() + " " + error);
            }

            @Override
            public void onStart(SingleUploadTask task) {
                events.add("start " + task.getTaskid());
            }

            @Override
            public void onProgress(SingleUploadTask task, int progress) {
                events.add("progress " + task.getTaskid());
            }

            @Override
            public void onStop(SingleUploadTask task) {
                events.add("stop " + task.getTaskid());
            }

            @Override
            public void onDelete(SingleUploadTask task) {
                events.add("delete " + task.getTaskid());
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        }.register(app);
    }

    /**
     * Stops whichever servers ran, so no hanging response is carried into the next test.
     */
    @After
    public void stop() throws Exception {
        if (server != null) {
            server.stop();
        }
        mock.shutdown();
    }

    @Test
    public void chunkedFileIsJoinedThenUpdatedWhileTheNextTaskWaits() throws Exception {
        server = new ApiServer(new File("stubs/server/data.json"));
        server.start(0);
        String base = "http://127.0.0.1:" + server.port();
        // Two full chunks plus 1000 bytes make three chunks, which matches the 3 passed to task.
        byte[] video = bytes(2 * RandomFileUtil.CHUNK_SIZE + 1000);
        byte[] text = "notes".getBytes();

        // The JSON params are posted as the update form along with the vid the upload returned.
        send(task("a", file("a.mp4", video), 3, base, "{\"title\":\"x\"}"));
        send(task("b", file("b.txt", text), 1, base, "{\"title\":\"y\"}"));
        // b is stored with status 0 while a is still uploading.
        assertEquals(0, Util.getFinalDb().findById("b", SingleUploadTask.class).getUploadStatu());
        Await.until(() -> events.contains("complete"));

        // The server holds each file whole, reassembled from its chunks, under the id it returns:
        // 1 for a and 2 for b.
        assertArrayEquals(video, server.uploads.get("1"));
        assertArrayEquals(text, server.uploads.get("2"));
        assertEquals("{vid=1, title=x}", server.updates.get(0).toString());
        assertEquals("{vid=2, title=y}", server.updates.get(1).toString());
        // b starts only after a's last progress event, so only one task uploads at a time.
        assertTrue(events.lastIndexOf("progress a") < events.indexOf("start b"));
        assertTrue(events.contains("success a") && events.contains("success b"));
        // Tasks that succeed leave no row behind.
        assertTrue(Util.getFinalDb().findAll(SingleUploadTask.class).isEmpty());
    }

    @Test
    public void pauseCancelsTheChunkAndResumeSendsItAgain() throws Exception {
        // The replies in order: chunk 0 succeeds; chunk 1 hangs so it can be paused; chunk 1 sent
        // again succeeds; chunk 2 returns id 9; the update succeeds.
        mock.enqueue(new MockResponse().setBody("{\"error_code\":\"0\"}"));
        mock.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        mock.enqueue(new MockResponse().setBody("{\"error_code\":\"0\"}"));
        mock.enqueue(new MockResponse().setBody("{\"error_code\":\"0\",\"data\":{\"id\":\"9\"}}"));
        mock.enqueue(new MockResponse().setBody("{\"error_code\":\"0\"}"));
        File video = file("v.mp4", bytes(2 * RandomFileUtil.CHUNK_SIZE + 10));
        SingleUploadTask task = task("v", video, 3, mock.url("").toString(), "{\"title\":\"x\"}");
        send(task);
        // Two requests mean chunk 1 is now in flight.
        Await.until(() -> mock.getRequestCount() == 2);
        List<String> blobs = new ArrayList<>();
        blobs.add(field(mock.takeRequest(), "blobname"));
        blobs.add(field(mock.takeRequest(), "blobname"));
        // The call that is running is the hanging chunk-1 upload.
        Call call = OkGo.getInstance().getOkHttpClient().dispatcher().runningCalls().get(0);

        // A pause is sent as a task with the same id and status 2. Handling it cancels the running
        // chunk at once and stores status 2.
        SingleUploadTask pause = task("v", video, 3, "", "{}");
        pause.setUploadStatu(2);
        send(pause);
        assertTrue(call.isCanceled());
        assertEquals(2, Util.getFinalDb().findById("v", SingleUploadTask.class).getUploadStatu());
        Await.until(() -> events.contains("stop v"));

        SingleUploadTask resume = task("v", video, 3, mock.url("").toString(), "{\"title\":\"x\"}");
        // The resume starts from chunk 1, so chunk 0 is not sent a second time.
        resume.setChunk(1);
        send(resume);
        Await.until(() -> events.contains("complete"));

        RecordedRequest last = null;
        for (int i = 0; i < 2; i++) {
            last = mock.takeRequest();
            blobs.add(field(last, "blobname"));
        }
        // Blob names are chunk indexes, and chunk 1 appears twice because it was cut off and then
        // sent again.
        assertEquals("[0, 1, 1, 2]", blobs.toString());
        // The last chunk carries lastone equal to the chunk count, 3, and Content equal to the MD5
        // of the whole file.
        assertEquals("3", field(last, "lastone"));
        assertEquals(MD5.getFileMD5(video), field(last, "Content"));
        // The update posts its params plus the vid from the last chunk's reply; the pairs are
        // sorted so the check does not depend on their order.
        assertEquals("title=x&vid=9", sorted(mock.takeRequest().getBody().readUtf8()));
        assertTrue(events.contains("success v") && events.stream().noneMatch(e -> e.startsWith("error")));
    }

    @Test
    public void stopUploadStopsTheServiceAndItsUploadsKeepingTheRows() throws Exception {
        // The only reply never comes, so the upload stays in flight.
        mock.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        send(task("s", file("s.jpg", bytes(10)), 1, mock.url("").toString(), "{}"));
        mock.takeRequest();
        Call call = OkGo.getInstance().getOkHttpClient().dispatcher().runningCalls().get(0);
        // Makes ActivityManager list the service as running before stopUpload is called.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, SingleFileUploadService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));

        SingleFileUploadService.stopUpload(app);
        // This command handles the stop intent: the service stops itself and clears
        // Variable.IsSingleUploading.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 9);
        assertFalse(Variable.IsSingleUploading);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();

        // After destroy, the in-flight call is cancelled and the row is kept with status 1.
        assertTrue(call.isCanceled());
        assertEquals(1, Util.getFinalDb().findById("s", SingleUploadTask.class).getUploadStatu());
    }

    @Test
    public void aChunkWhoseReplyIsAnErrorFailsTheUploadAndKeepsThePart() throws Exception {
        // Chunk 0's reply has error_code 1, so the upload fails after one request and the other
        // two replies go unused.
        mock.enqueue(new MockResponse().setBody("{\"error_code\":\"1\",\"error_message\":\"busy\"}"));
        mock.enqueue(new MockResponse().setBody("{\"error_code\":\"0\",\"data\":{\"id\":\"1\"}}"));
        mock.enqueue(new MockResponse().setBody("{\"error_code\":\"0\"}"));
        send(task("r", file("r.mp4", bytes(RandomFileUtil.CHUNK_SIZE + 10)), 2, mock.url("").toString(), "{}"));
        Await.until(() -> events.stream().anyMatch(e -> e.startsWith("error r") || e.equals("success r")));

        assertTrue(events.contains("error r File upload failed"));
        assertEquals(1, mock.getRequestCount());
        // The chunk's part file, named .part0 followed by the file name, stays in
        // Variable.FILE_PATH, and the row gets status 3.
        assertTrue(new File(Variable.FILE_PATH + "/.part0r.mp4").exists());
        assertEquals(3, Util.getFinalDb().findById("r", SingleUploadTask.class).getUploadStatu());
    }

    /** Before Android 13 a receiver has no not-exported flag: a permission of the app's own guards it. */
    @Test
    public void beforeAndroid13TheReceiversTakeOnlyTheAppsOwnBroadcasts() throws Exception {
        // API 31 is set through reflection only for the registrations, and finally restores the
        // real value so later tests see it.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 31);
        try {
            register();
            new FileUploadReceiver().register(app);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The two receivers registered last are the two just added, and each must name a
        // permission with signature protection.
        List<ShadowApplication.Wrapper> receivers = shadowOf(app).getRegisteredReceivers();
        for (ShadowApplication.Wrapper receiver : receivers.subList(receivers.size() - 2, receivers.size())) {
            assertEquals(PermissionInfo.PROTECTION_SIGNATURE,
                    app.getPackageManager().getPermissionInfo(receiver.broadcastPermission, 0).protectionLevel);
        }
        // An upload still completes, and the two SingleFileUploadServiceReceivers from register
        // each log complete.
        mock.enqueue(new MockResponse().setBody("{\"error_code\":\"0\",\"data\":{\"id\":\"1\"}}"));
        mock.enqueue(new MockResponse().setBody("{\"error_code\":\"0\"}"));
        send(task("o", file("o.jpg", bytes(10)), 1, mock.url("").toString(), "{}"));
        Await.until(() -> Collections.frequency(events, "complete") == 2);
    }

    /** Starts the upload as its caller does, and hands the service's intent to the one service. */
    private void send(SingleUploadTask task) {
        // startUpload records a started-service intent, which the app's shadow then hands back.
        SingleFileUploadService.startUpload(app, task);
        if (controller == null) {
            // create() runs only for the first task; after that, new intents reach the same
            // instance through startCommand.
            controller = Robolectric.buildService(SingleFileUploadService.class, shadowOf(app).getNextStartedService()).create();
        } else {
            controller.withIntent(shadowOf(app).getNextStartedService());
        }
        controller.startCommand(0, 1);
    }

    /**
     * The upload and update URLs are base plus fixed paths, so an empty base leaves just the
     * paths, as the pause task has.
     */
    private SingleUploadTask task(String id, File file, int chunks, String base, String params) {
        SingleUploadTask task = new SingleUploadTask();
        task.setTaskid(id);
        task.setLocalPath(file.getPath());
        task.setChunks(chunks);
        task.setUploadUrl(base + "/upload/file");
        task.setUpdataUrl(base + "/upload/update");
        task.setUpdataParam(params);
        return task;
    }

    private File file(String name, byte[] bytes) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static byte[] bytes(int size) {
        byte[] bytes = new byte[size];
        // Seeding with the size makes a given size always produce the same bytes.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    /**
     * Finds the multipart part with this name, skips its header lines up to the blank line, and
     * returns the first line of its value, or null if there is none. The body is cloned so that
     * reading it does not consume it, and it is read as ISO-8859-1 so that every byte maps to one
     * char.
     */
    private static String field(RecordedRequest request, String name) {
        Matcher m = Pattern.compile("name=\"" + name + "\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)")
                .matcher(request.getBody().clone().readString(StandardCharsets.ISO_8859_1));
        return m.find() ? m.group(1) : null;
    }

    /**
     * Sorts the form's name=value pairs so a comparison ignores their order.
     */
    private static String sorted(String form) {
        List<String> pairs = new ArrayList<>(List.of(form.split("&")));
        Collections.sort(pairs);
        return String.join("&", pairs);
    }
}
