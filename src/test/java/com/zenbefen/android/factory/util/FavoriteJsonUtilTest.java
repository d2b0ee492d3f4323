/*
 * Drives FavoriteJsonUtil's add, query and remove calls against a local ApiServer loaded from
 * stubs/server/data.json, whose address is written to ConfigureUtils' SERVER entry. A signed-out
 * add shows a sign-in toast and leaves LoginUtil waiting for a callback. After that the token in
 * Variable.SETTING_USER_TOKEN chooses the member, so a favourite added as m1 is not seen by m2.
 * Each call adds one entry to results, and last waits for a given count before reading the newest
 * entry.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.testing.Await;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FavoriteJsonUtilTest {

    private final List<String> results = new ArrayList<>();
    /**
     * Success and error both append, so every network call adds exactly one entry and the count
     * passed to last acts as a step counter.
     */
    private final FavoriteUtil.FavorListener listener = new FavoriteUtil.FavorListener() {
        @Override
        public void success(String result) {
            results.add(result);
        }

        @Override
        public void error() {
            results.add("error");
        }
    };

    @After
    public void signOut() {
        Variable.SETTING_USER_TOKEN = "";
    }

    /**
     * count is 1-based: last(3) waits for three entries and returns the third.
     */
    private String last(int count) {
        Await.until(() -> results.size() == count);
        return results.get(count - 1);
    }

    @Test
    public void aMemberAddsQueriesAndRemovesAFavoriteAtTheStandIn() throws Exception {
        ApiServer server = new ApiServer(new File("stubs/server/data.json"));
        server.start(0);
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, "http://127.0.0.1:" + server.port());
        Context app = RuntimeEnvironment.getApplication();
        FavoriteJsonUtil.addNetFavor(app, "shortvideo", "101", "shortvideo", "app", "{}", listener);
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginUtil.getInstance(app).needCallback());

        Variable.SETTING_USER_TOKEN = "m1";
        // With false the call adds and reports to the first listener argument; the true call
        // further down removes and reports to the second, so the unused slot can be null.
        FavoriteJsonUtil.handlerNetFavor(false, app, "shortvideo", "101", "shortvideo", "app", "{}", listener, null);
        assertTrue(last(1), last(1).contains("\"content_id\":\"101\",\"title\":\"test\""));
        FavoriteJsonUtil.queryNetFavor(app, "shortvideo", "101", listener);
        assertEquals("1", last(2));
        Variable.SETTING_USER_TOKEN = "m2";
        FavoriteJsonUtil.queryNetFavor(app, "shortvideo", "101", listener);
        assertEquals("0", last(3));

        Variable.SETTING_USER_TOKEN = "m1";
        FavoriteJsonUtil.handlerNetFavor(true, app, "shortvideo", "101", "shortvideo", "app", "{}", null, listener);
        assertEquals("{\"ErrorCode\":1}", last(4));
        FavoriteJsonUtil.queryNetFavor(app, "shortvideo", "101", listener);
        assertEquals("0", last(5));
        FavoriteJsonUtil.removeNetFavor(app, "shortvideo", "101", "shortvideo", "app", listener);
        // Removing a favourite that the handlerNetFavor call above already removed is reported on
        // the error side.
        assertEquals("error", last(6));
        server.stop();
    }
}
