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

import androidx.core.app.JobIntentService;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lzy.okgo.OkGo;
import com.zenbefen.android.factory.base.MainActivity;
import com.zenbefen.android.factory.variable.Variable;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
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
    public void startRunsTheDelayedInitAndTheLauncher() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getInstance());
        // JobIntentService keeps its enqueuer (with the JobScheduler of the first application that
        // queued work) in a static map; an earlier test's init would leave its own there.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer")).clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(600000, OkGo.getInstance().getOkHttpClient().connectTimeoutMillis());
        assertEquals(600000, OkGo.getInstance().getOkHttpClient().readTimeoutMillis());
        assertEquals(3, OkGo.getInstance().getRetryCount());
        assertEquals(ErrorCorrectionLevel.M, QRCodeEncoder.HINTS.get(EncodeHintType.ERROR_CORRECTION));
        assertTrue(Variable.HAS_NEW_FONT);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(scheduler.getPendingJob(1001));

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.getWindow().getDecorView());
    }

    @Test
    public void otherProcessStopsAfterTheInstance() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancelAll();
        OkGo.getInstance().setRetryCount(0);

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":push", android.os.Process.myPid(), null)));
        MainApplication other = new MainApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, other, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
        other.onCreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertSame(other, MainApplication.getInstance());
        assertEquals(0, OkGo.getInstance().getRetryCount());
        assertNull(scheduler.getPendingJob(1001));
    }
}
