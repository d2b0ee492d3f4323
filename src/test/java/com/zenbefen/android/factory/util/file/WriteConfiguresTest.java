/*
 * Checks that downloading configuration replaces the values in ConfigureUtils.config_map and
 * writes main.json, while a failed download keeps the values already there. A local ApiServer
 * serves a data.json in the cache directory that refers to remote.json. The test calls
 * WriteConfigures.downloadConfigures twice and, after each call, waits on a shared counter that
 * the completion callback increments.
 */
package com.zenbefen.android.factory.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WriteConfiguresTest {

    @Test
    public void downloadReplacesTheConfigAndAFailureKeepsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "server");
        dir.mkdirs();
        Files.write(new File(dir, "remote.json").toPath(),
                "{\"attrs\":{\"appLanguage\":\"English\"}}".getBytes());
        Files.write(new File(dir, "data.json").toPath(), "{\"core\":{\"config\":\"remote.json\"}}".getBytes());
        ApiServer server = new ApiServer(new File(dir, "data.json"));
        // Port 0 lets the server bind any free port, which port() then reports for building the
        // base URL.
        server.start(0);
        String base = "http://127.0.0.1:" + server.port();
        AtomicInteger calls = new AtomicInteger();
        try {
            // The server has no missing.zip, so this download fails, but its callback still runs
            // and brings the count to 1. The appLanguage value already in config_map, "Chinese",
            // survives.
            WriteConfigures.downloadConfigures(context, false, base + "/missing.zip", calls::incrementAndGet);
            Await.until(() -> calls.get() == 1);
            assertEquals("Chinese", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/appLanguage", ""));

            // This call passes true and asks for config.zip, which succeeds. Its callback brings
            // the count to 2.
            WriteConfigures.downloadConfigures(context, true, base + "/config.zip", calls::incrementAndGet);
            Await.until(() -> calls.get() == 2);
        } finally {
            server.stop();
        }
        // These checks run after the server has stopped, so they read what the finished download
        // left: "English" from remote.json, and a main.json under CONFIG_PATH.
        assertEquals("English", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/appLanguage", ""));
        assertTrue(new File(Variable.CONFIG_PATH, "main.json").exists());
    }
}
