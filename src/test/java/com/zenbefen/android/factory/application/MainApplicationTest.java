/*
 * Checks MainApplication start-up under Robolectric. Once the main looper has run the delayed
 * init, the test finds OkGo's timeouts and retry count set, the QR encoder's error correction set
 * to M, the font flag on and job 1001 pending. The launcher, started against the ApiServer from
 * stubs/server/data.json, then writes main.json and stores a monitor report. A second test builds
 * another MainApplication in a process whose name is the package plus ":push"; it becomes the
 * instance, but none of that init's effects come back.
 */
package com.zenbefen.android.factory.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lzy.okgo.OkGo;
import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.monitorreport.MonitorReportBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.testing.Await;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import stubs.server.ApiServer;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    /**
     * JobIntentService keeps its enqueuers (each with the JobScheduler of the app that made it)
     * from the tests before that ran the delayed init.
     */
    @Before
    public void freshJobEnqueuers() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(JobIntentService.class, "sClassWorkEnqueuer").clear();
    }

    @Test
    public void startRunsTheDelayedInitAndTheLauncher() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getInstance());
        // JobIntentService keeps its enqueuer (with the JobScheduler of the first application that
        // queued work) in a static map; an earlier test's init would leave its own there.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer")).clear();
        // 100 ms of main-looper time runs the delayed init whose results are asserted below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // 600000 ms for both the connect and read timeouts, and three retries.
        assertEquals(600000, OkGo.getInstance().getOkHttpClient().connectTimeoutMillis());
        assertEquals(600000, OkGo.getInstance().getOkHttpClient().readTimeoutMillis());
        assertEquals(3, OkGo.getInstance().getRetryCount());
        assertEquals(ErrorCorrectionLevel.M, QRCodeEncoder.HINTS.get(EncodeHintType.ERROR_CORRECTION));
        assertTrue(Variable.HAS_NEW_FONT);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The init leaves job 1001 pending in the app's JobScheduler.
        assertNotNull(scheduler.getPendingJob(1001));

        // The launcher's start against the stand-in, its first request answered before it resumes.
        ApiServer server = new ApiServer(new File("stubs/server/data.json"));
        server.start(0);
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, "http://127.0.0.1:" + server.port());
        // The launcher writes this file; afterwards it is compared with the packaged asset.
        File config = new File(Variable.CONFIG_PATH, "main.json");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).create().start().get();
            ArrayList<View> texts = new ArrayList<>();
            // Two views carry the text Videos.
            activity.getWindow().getDecorView().findViewsWithText(texts, "Videos", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(2, texts.size());
            for (View text : texts) {
                // the page's title and its tab
                assertSame(TypefaceUtils.load(app.getAssets(), app.getString(R.string.font_path)), ((TextView) text).getTypeface());
            }
            // Polls until main.json exists and a report for the shortVideoList request is stored;
            // finally stops the server even if the wait fails.
            Await.until(() -> config.exists() && firstReport() != null);
        } finally {
            server.stop();
        }
        assertEquals(new String(Files.readAllBytes(Paths.get("src/main/assets/android/main.json"))),
                new String(Files.readAllBytes(config.toPath())));
        // The stored report's classname is MainActivity.
        assertEquals(MainActivity.class.getName(), firstReport().getClassname());
    }

    /** The stored report of the Videos tab's first request. */
    private static MonitorReportBean firstReport() {
        // Returns null while no matching report exists, so an Await predicate can keep polling.
        return Util.getFinalDb().findAll(MonitorReportBean.class).stream()
                .filter(bean -> bean.getUrl().contains("shortVideoList")).findFirst().orElse(null);
    }

    @Test
    public void otherProcessStopsAfterTheInstance() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // The first instance's init finishes, then its visible effects are undone, so the asserts
        // below show only what the second instance does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancelAll();
        OkGo.getInstance().setRetryCount(0);

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The only process listed has this pid, and its name is the package plus ":push".
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", android.os.Process.myPid(), null)));
        MainApplication other = new MainApplication();
        // The new instance is attached by reflection to the running app's base context before
        // onCreate, as the system would do.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, other, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
        other.onCreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertSame(other, MainApplication.getInstance());
        assertEquals(0, OkGo.getInstance().getRetryCount());
        // Retries stay 0 and no job 1001 is pending, so this instance did not run the init.
        assertNull(scheduler.getPendingJob(1001));
    }
}
