/*
 * Drives FileUploadService through Robolectric service controllers. startM2OUpload queues an
 * UploadTask in the static taskListM2O and starts the service, and each startCommand hands the
 * service its intent so it posts the task's images one by one. A receiver registered on the app
 * records every callback as a string in events, so the tests can assert the order of events. Tasks
 * are expected to run one after another in queue order. A task with no images completes, one that
 * fails reports an error and the next task still runs, and stopService cancels the request in
 * flight and empties the queue.
 */
package com.zenbefen.android.factory.fileupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lzy.okgo.OkGo;
import com.zenbefen.android.testing.Await;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FileUploadServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callbacks in the order they arrive; the tests compare indexes in this list to check
     * ordering.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Each callback appends one tagged string. completed also records the task id and its image
     * list, which the tests expect to be empty by then.
     */
    private final FileUploadServiceReceiver receiver = new FileUploadServiceReceiver() {
        @Override
        public void onSuccess(UploadTask task, int index) {
            events.add("success");
        }

        @Override
        public void onProgress(UploadTask task, int progress) {
            events.add("progress " + task.getTaskid());
        }

        @Override
        public void onError(UploadTask task, String error) {
            events.add("error " + error);
        }

        @Override
        public void onCompleted(UploadTask task) {
            events.add("completed " + task.getTaskid() + " " + task.getImgList());
        }
    };
    /**
     * Only the first test starts this server, so stop() checks it for null.
     */
    private ApiServer server;
    private final MockWebServer mock = new MockWebServer();

    /**
     * Stops both servers so that no port or hanging response is carried into the next test.
     */
    @After
    public void stop() throws Exception {
        if (server != null) {
            server.stop();
        }
        mock.shutdown();
    }

    @Test
    public void tasksQueueAndPostEachImageTellingTheReceiver() throws Exception {
        // The server serves its routes from this data file and keeps each uploaded body in
        // uploads.
        server = new ApiServer(new File("stubs/server/data.json"));
        // Port 0 asks for a free port, which port() then reads back.
        server.start(0);
        String url = "http://127.0.0.1:" + server.port() + "/upload/images";
        byte[] one = {1, 2, 3};
        byte[] two = {4, 5};
        byte[] three = {6};
        receiver.register(app);

        // The service is built from the intent that startM2OUpload started, then created and given
        // its first command.
        FileUploadService.startM2OUpload(app, task("a", url, file("1.jpg", one), file("2.jpg", two)));
        ServiceController<FileUploadService> controller = Robolectric.buildService(FileUploadService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // b is queued while a may still be uploading, and the same controller passes b's intent to
        // the running service.
        FileUploadService.startM2OUpload(app, task("b", url, file("3.jpg", three)));
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // Uploads finish off the test thread, so the test polls until b completes.
        Await.until(() -> events.contains("completed b []"));

        assertEquals(3, server.uploads.size());
        assertArrayEquals(one, server.uploads.get("1"));
        assertArrayEquals(two, server.uploads.get("2"));
        assertArrayEquals(three, server.uploads.get("3"));
        // a's progress comes before its completion, and b's progress starts only after a
        // completes, so the tasks do not overlap.
        assertTrue(events.indexOf("progress a") < events.indexOf("completed a []"));
        assertTrue(events.indexOf("completed a []") < events.indexOf("progress b"));
        assertTrue(events.stream().noneMatch(e -> e.startsWith("error")));
        // The service runs in the foreground with notification id 1111.
        assertEquals(1111, shadowOf(controller.get()).getLastForegroundNotificationId());
        // Finished tasks no longer remain in the static queue.
        assertTrue(FileUploadService.taskListM2O.isEmpty());

        // With no active network, startM2OUpload shows the network-error toast and starts no
        // service.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FileUploadService.startM2OUpload(app, task("c", url, file("4.jpg", one)));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("网络异常,请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopServiceCancelsTheRequestInFlightAndTheQueue() throws Exception {
        // NO_RESPONSE keeps t's upload open, so it is still running when the stop arrives.
        mock.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        String url = mock.url("/upload").toString();
        receiver.register(app);
        FileUploadService.startM2OUpload(app, task("t", url, file("1.jpg", new byte[]{1})));
        ServiceController<FileUploadService> controller = Robolectric.buildService(FileUploadService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        FileUploadService.startM2OUpload(app, task("u", url, file("2.jpg", new byte[]{2})));
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        // Blocks until the request reaches the server, so the call is by then in OkHttp's running
        // list.
        mock.takeRequest();
        // The only running call on OkGo's shared client is t's upload.
        Call call = OkGo.getInstance().getOkHttpClient().dispatcher().runningCalls().get(0);

        FileUploadService.stopService(app);
        // stopService only sends the service an intent; this command is where the service handles
        // it.
        controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);

        assertTrue(call.isCanceled());
        // The request carries its task id as its tag.
        assertEquals("t", call.request().tag());
        assertTrue(FileUploadService.taskListM2O.isEmpty());
        // Stopping takes the service out of the foreground and removes notification 1111.
        assertTrue(shadowOf(controller.get()).isForegroundStopped());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(nm).getNotification(1111));
        // Gives the cancelled call time to fail and post its callbacks. None may report an error
        // or a completion, and u never reaches the server.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(events.stream().noneMatch(e -> e.startsWith("error") || e.startsWith("completed")));
        assertEquals(1, mock.getRequestCount());
    }

    @Test
    public void aTaskWithNoImagesOrThatFailsLeavesTheQueueToTheNext() throws Exception {
        // The first reply fails an upload with a 500, and the second lets the next upload succeed.
        mock.enqueue(new MockResponse().setResponseCode(500));
        mock.enqueue(new MockResponse().setBody("{\"error_code\":\"0\",\"data\":{\"id\":\"1\"}}"));
        String url = mock.url("/upload").toString();
        receiver.register(app);
        // n's image list holds only a null path.
        UploadTask broken = task("n", url);
        broken.getImgList().add(null);
        // Created with no intent; each turn of the loop queues one task and hands its intent to
        // the same service.
        ServiceController<FileUploadService> controller = Robolectric.buildService(FileUploadService.class).create();
        for (UploadTask task : Arrays.asList(task("e", url), broken, task("f", url, file("1.jpg", new byte[]{1})),
                task("g", url, file("2.jpg", new byte[]{2})))) {
            FileUploadService.startM2OUpload(app, task);
            controller.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        }
        Await.until(() -> events.contains("completed g []"));

        // e has no images and completes first. The next event is an error whose message is error.
        assertEquals("completed e []", events.get(0));
        assertEquals("error error", events.get(1));
        // Only two requests arrive, so n's null path sends nothing, and f and g each send one.
        assertEquals(2, mock.getRequestCount());
        assertTrue(FileUploadService.taskListM2O.isEmpty());
    }

    /**
     * Builds a task for user 7 that posts to url, with the paths of the given files as its images.
     * With no files the list is empty.
     */
    private UploadTask task(String id, String url, File... images) {
        UploadTask task = new UploadTask();
        task.setTaskid(id);
        task.setUrl(url);
        task.setUser_id("7");
        List<String> paths = new ArrayList<>();
        for (File image : images) {
            paths.add(image.getPath());
        }
        task.setImgList(paths);
        return task;
    }

    /**
     * Writes the bytes to a file in the app's cache dir and returns that file.
     */
    private File file(String name, byte[] bytes) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }
}
