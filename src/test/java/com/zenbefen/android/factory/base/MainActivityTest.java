/*
 * Writes a main.json with two modules, news and video, both using TestPage, and reloads the config
 * so that MainActivity builds its home from them. The tests cover switching tabs and hiding the
 * tab bar by event, links that open fragment pages or Activity pages, login with and without a
 * token, and event delivery to the live pages of a sign. The static animation flag and token are
 * reset after each test.
 */
package com.zenbefen.android.factory.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.TestPageFragment;
import com.zenbefen.android.factory.TestScreenActivity;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void config() throws Exception {
        new File(Variable.CONFIG_PATH).mkdirs();
        Files.write(new File(Variable.CONFIG_PATH, "main.json").toPath(), ("{\"module\":["
                + "{\"uniqueid\":\"news\",\"name\":\"News\",\"native_ui\":\"TestPage\"},"
                + "{\"uniqueid\":\"video\",\"name\":\"Video\",\"native_ui\":\"TestPage\"}]}").getBytes());
        // Loads the file just written into the config the activity reads.
        ConfigureUtils.initConfigData();
    }

    @After
    public void reset() {
        Variable.openTranslationAnimation = 0;
        Variable.SETTING_USER_TOKEN = "";
    }

    @Test
    public void homeListsTheModulesAndATapSwitchesThePage() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // The home page gets no id argument, so its text ends in null.
        assertEquals("news News null", page(home, "news").text());
        assertFalse(page(home, "news").isHidden());

        ArrayList<View> tabs = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(tabs, "Video", View.FIND_VIEWS_WITH_TEXT);
        ((View) tabs.get(0).getParent().getParent()).performClick();
        assertEquals("video Video null", page(home, "video").text());
        assertTrue(page(home, "news").isHidden());
        assertTrue(((View) tabs.get(0).getParent()).isSelected());

        EventUtil.getInstance().post("hide_main_tab_sign", "hide_main_tab_action", 2);
        // The hide event turns the view above the tab item GONE.
        assertEquals(View.GONE, ((View) tabs.get(0).getParent().getParent().getParent()).getVisibility());
    }

    @Test
    public void linksOpenFragmentAndActivityPagesAndNothingForAnAbsentPage() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // With the animation flag set to 1 and ActivityTransferType 2, the start uses
        // slide_in_bottom as its enter animation.
        Variable.openTranslationAnimation = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("ActivityTransferType", 2);
        Go2Util.goTo(home, "", "news/TestPage?id=7&title=a%20b", "", bundle);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(com.zenbefen.android.factory.compbase.R.anim.slide_in_bottom,
                shadowOf(home).getPendingTransitionEnterAnimationResourceId());
        MainActivity alone = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TestPageFragment page = (TestPageFragment) alone.getSupportFragmentManager().getFragments().get(0);
        // A fragment link opens a new MainActivity holding only that page, with id 7 and the
        // decoded title "a b" as its arguments.
        assertEquals("news News 7", page.text());
        assertEquals("a b", page.getArguments().getString("title"));
        assertEquals(1, alone.getSupportFragmentManager().getFragments().size());

        // The link is built from the video sign and an id map; the Intent names TestPageFragment
        // in its FRAGMENT extra and carries id 9 in the extra bundle.
        Go2Util.goTo(home, Go2Util.join("video", "", Collections.singletonMap("id", "9")), "", "", null);
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(TestPageFragment.class.getName(), video.getStringExtra(Go2Util.FRAGMENT));
        assertEquals("9", video.getBundleExtra(Go2Util.EXTRA).getString("id"));

        Go2Util.startDetailActivity(home, "video", "TestScreen", null, null);
        Intent screen = shadowOf(home).getNextStartedActivity();
        assertEquals(Go2Util.getActivityName("TestScreen"), screen.getComponent().getClassName());
        // An Activity page's title joins the module name and the sign: "Video video".
        assertEquals("Video video", Robolectric.buildActivity(TestScreenActivity.class, screen).setup().get().title());

        Go2Util.goTo(home, "", "news/NoSuchPage?id=1", "", null);
        Go2Util.goTo(home, "nosign", "", "", null);
        // Neither an unknown page name nor an unknown sign starts anything.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void loginRunsTheListenerForAMemberAndWaitsOtherwise() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        ArrayList<Object> runs = new ArrayList<>();
        LoginUtil.getInstance(home).goLogin("news", runs::add);
        // Without a token, the listener is held for later and no login screen is started.
        assertTrue(runs.isEmpty());
        assertTrue(LoginUtil.getInstance(home).needCallback());
        assertNull(shadowOf(home).getNextStartedActivity());

        Variable.SETTING_USER_TOKEN = "token";
        LoginUtil.getInstance(home).goLogin("news", "x", runs::add);
        // With a token, the listener runs at once with the context given to getInstance.
        assertEquals(Collections.singletonList(home), runs);
    }

    @Test
    public void eventsReachTheLivePagesOfTheirSignOnTheMainThread() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestPageFragment page = page(controller.get(), "news");
        EventUtil.getInstance().post("news", "refresh", 5);
        EventUtil.getInstance().post("video", "refresh", 6);
        Thread thread = new Thread(() -> EventUtil.getInstance().post("news", "later", 1));
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The video event is dropped. The event from the other thread is recorded only after the
        // main looper runs, and the page keeps only main-thread events, so delivery moved it to
        // the main thread.
        assertEquals("[refresh:5, later:1]", page.events.toString());

        controller.destroy();
        EventUtil.getInstance().post("news", "gone", 0);
        // Nothing is recorded after destroy, so the page no longer receives events.
        assertEquals(2, page.events.size());
    }

    private static TestPageFragment page(MainActivity home, String sign) {
        // Pages are tagged with their module's uniqueid.
        return (TestPageFragment) home.getSupportFragmentManager().findFragmentByTag(sign);
    }
}
