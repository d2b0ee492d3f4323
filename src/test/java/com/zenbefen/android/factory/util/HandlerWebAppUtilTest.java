/*
 * Tests how HandlerWebAppUtil deals with other apps: telling whether a package is installed,
 * launching it with extras taken from a query-style string, and downloading a file then opening
 * the package installer for it. The installed app is made through Robolectric's package manager
 * shadow, and downloads come from a MockWebServer whose three canned replies are used by the three
 * download calls in order.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenbefen.android.factory.compweb.R;
import com.zenbefen.android.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HandlerWebAppUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tellsAndOpensAnInstalledApp() {
        ComponentName main = new ComponentName("x.y", "x.y.Main");
        // A launcher intent filter is added beside the activity so the package has a main entry
        // that can be launched.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        assertTrue(HandlerWebAppUtil.getAppState("x.y", app));
        assertFalse(HandlerWebAppUtil.getAppState("z.z", app));
        // "k=v&a=b" is split into pairs on "&" and "=", giving two string extras.
        HandlerWebAppUtil.openApp(app, "x.y", null, "k=v&a=b");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("v", opened.getStringExtra("k"));
        assertEquals("b", opened.getStringExtra("a"));
        // With an explicit class and an extra string lacking "=", the open-app error toast is
        // shown.
        HandlerWebAppUtil.openApp(app, "x.y", "x.y.Main", "k");
        assertEquals(app.getString(R.string.web_open_app_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadedApkOpensTheInstaller() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("apk bytes"));
        server.enqueue(new MockResponse().setBody("tool bytes"));
        server.enqueue(new MockResponse().setBody("notes"));
        Activity page = Robolectric.setupActivity(Activity.class);
        String dir = app.getCacheDir().getPath() + "/apks/";
        HandlerWebAppUtil.downloadAndInstall(page, server.url("/dl/app.apk").toString(), dir);
        // The download finishes on another thread, so the test waits until a started activity is
        // queued; peek leaves it in place for the read below.
        Await.until(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(dir, "app.apk").getPath(), install.getData().getPath());
        assertTrue(new File(dir, "app.apk").exists());
        // No app.tmp is left beside the finished app.apk.
        assertFalse(new File(dir, "app.tmp").exists());

        // a link whose last segment has no extension names the file by that whole segment
        HandlerWebAppUtil.downloadAndInstall(page, server.url("/dl/tool").toString(), dir);
        Await.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        // For "/dl/tool" the whole segment plus ".apk" names the saved file: tool.apk.
        assertEquals(new File(dir, "tool.apk").getPath(), shadowOf(page).getNextStartedActivity().getData().getPath());
        // download returns the target path built from the folder and the last segment, with no
        // extension added: dir + "notes".
        assertEquals(dir + "notes", HandlerWebAppUtil.download(page, server.url("/docs/notes").toString(), dir));
        server.shutdown();
    }
}
