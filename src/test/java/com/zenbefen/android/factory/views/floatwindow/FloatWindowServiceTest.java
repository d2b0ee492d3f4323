/*
 * Runs the floating quick-entry window service under Robolectric and watches the window manager's
 * view list. The test fakes which package owns the top task and which activity resolves as the
 * home screen. The static flags FloatViewUtil.OPENSHOWQUICKENTRY and AudioService.playing switch
 * the feature and the playing icon, so they are reset after every test. Adding and removing the
 * window are awaited rather than asserted at once. Destroying the service is expected to remove
 * the window immediately.
 */
package com.zenbefen.android.factory.views.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.service.AudioService;
import com.zenbefen.android.factory.views.floatwindow.util.FloatViewUtil;
import com.zenbefen.android.testing.Await;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow's task list is what topTask replaces to decide which app is in front.
     */
    private final ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

    /**
     * Both flags are static, so without this reset they would carry into later tests in the same
     * run.
     */
    @After
    public void switchOff() {
        FloatViewUtil.OPENSHOWQUICKENTRY = false;
        AudioService.playing = false;
    }

    @Test
    public void showsTheQuickEntryWhileTheAppIsInFrontAndRemovesItForTheHomeScreen() {
        // Registers a launcher activity for ACTION_MAIN with CATEGORY_HOME, so that a top task in
        // this package stands for the home screen.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "com.example.launcher.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        FloatViewUtil.OPENSHOWQUICKENTRY = true;
        topTask(app.getPackageName());

        ServiceController<FloatWindowService> controller = Robolectric.buildService(FloatWindowService.class, new Intent())
                .create().startCommand(0, 1);
        // The window is added asynchronously after the start command, so the test waits for
        // exactly one view.
        Await.until(() -> windows().size() == 1);
        assertTrue(windows().get(0) instanceof MXUFloatView);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows().get(0).getLayoutParams();
        // The expected x is the screen width minus 55 dp rounded to pixels. For example, a 320 px
        // screen at density 1.0 gives 320 - (int) 55.5 = 265.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels - (int) (55 * app.getResources().getDisplayMetrics().density + 0.5f), params.x);

        // the play icon follows the playback service
        ImageView icon = windows().get(0).findViewById(R.id.float_window_vod_playing);
        AudioService.playing = true;
        // Setting the static playing flag is expected to swap the icon to the
        // float_window_vod_playing drawable; the shadow reports which resource id it was created
        // from.
        Await.until(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.float_window_vod_playing);

        topTask("com.example.launcher");
        // With the launcher package on top, the window must be removed; bringing the app back
        // re-adds it.
        Await.until(() -> windows().isEmpty());

        topTask(app.getPackageName());
        Await.until(() -> windows().size() == 1);
        controller.destroy();
        // Checked without waiting: destroy must remove the window synchronously.
        assertTrue(windows().isEmpty());
    }

    @Test
    public void aRestartWithoutIntentAndAnEmptyTaskListKeepThePollingOn() {
        FloatViewUtil.OPENSHOWQUICKENTRY = true;
        // Only create runs here; the start command is sent by hand below, with a null intent.
        ServiceController<FloatWindowService> controller = Robolectric.buildService(FloatWindowService.class).create();
        // the system restarts a sticky service with no intent; no task is listed
        controller.get().onStartCommand(null, 0, 1);
        Await.until(() -> windows().size() == 1);
        controller.destroy();
    }

    private List<View> windows() {
        // The views Robolectric's window manager shadow currently holds, in other words every
        // window added through WindowManager.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /**
     * Replaces the whole task list with a single task whose top activity belongs to the given
     * package; the ".Top" class name is arbitrary.
     */
    private void topTask(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Top");
        shadowOf(activityManager).setTasks(Collections.singletonList(task));
    }
}
