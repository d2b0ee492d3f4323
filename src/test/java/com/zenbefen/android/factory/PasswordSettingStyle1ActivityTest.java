/*
 * Drives the member password screen under Robolectric in three ways: a change-mode run with no
 * server that checks when submit is enabled and which toast each bad entry gives, a register run
 * against a MockWebServer that serves two canned JSON replies and records the requests, and a run
 * against the ApiServer loaded from stubs/server/data.json that registers and then changes the
 * password. Every test opens the screen the same way, by routing a link through Go2Util.goTo. The
 * static Variable token and id are blanked before each test, and any server a test started is
 * stopped after it.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenbefen.android.factory.comploginstyle1.R;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.testing.Await;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import stubs.server.ApiServer;

/**
 * The member password screen as the sign-in flow opens it (its "extra" bundle), on the backend
 * stand-in or on a MockWebServer that records the member API's requests.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordSettingStyle1ActivityTest {

    /**
     * The same register link is opened twice in the third test, so the second registration of this
     * mobile is the one turned away.
     */
    private static final String REGISTER = "member/PasswordSettingStyle1?opration_type=1&mobile=13800000002&code=1234";
    /**
     * Only the test that starts a server sets one of these; the other stays null, which is why
     * stop() checks each before stopping.
     */
    private ApiServer standIn;
    private MockWebServer mock;

    /**
     * Variable keeps the signed-in member in static fields that outlive a test, so each test
     * begins signed out.
     */
    @Before
    public void signedOut() {
        Variable.SETTING_USER_TOKEN = "";
        Variable.SETTING_USER_ID = "";
    }

    @After
    public void stop() throws Exception {
        if (standIn != null) {
            standIn.stop();
        }
        if (mock != null) {
            mock.shutdown();
        }
    }

    /** The screen as a link opens it, with the sign-in flow's bundle (null: the link's params only). */
    private static PasswordSettingStyle1Activity open(String link, Bundle bundle) {
        // The screen is built from the Intent that goTo started on a bare host Activity, so it
        // reads the link's query and the bundle the way it does in the app.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Go2Util.goTo(host, "", link, "", bundle);
        return Robolectric.buildActivity(PasswordSettingStyle1Activity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * The tests use opration_type 1 for registering and 11 for changing a password.
     */
    private static Bundle mode(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("opration_type", type);
        return bundle;
    }

    private static void fill(PasswordSettingStyle1Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Button submit(PasswordSettingStyle1Activity screen) {
        return (Button) screen.findViewById(R.id.set_pwd_login_btn);
    }

    /**
     * Expected texts come from the app's resources, so the assertions follow the string tables
     * rather than fixed wording.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void changeModeAsksForTheOldPasswordAndChecksInOrder() {
        PasswordSettingStyle1Activity screen = open("member/PasswordSettingStyle1", mode(11));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.set_old_pwd_et).getVisibility());
        assertEquals(string(R.string.new_pwd_hint), ((EditText) screen.findViewById(R.id.set_pwd_et)).getHint().toString());
        assertEquals(string(R.string.user_confirm_submit), submit(screen).getText().toString());
        fill(screen, R.id.set_pwd_et, "abc123");
        fill(screen, R.id.set_pwd_again_et, "abc124");
        // Both new fields hold text but the old-password field is still empty, so submit stays
        // disabled; it enables once all three are filled.
        assertFalse(submit(screen).isEnabled());
        fill(screen, R.id.set_old_pwd_et, "old");
        assertTrue(submit(screen).isEnabled());
        // abc123 mixes letters and digits, and the strength label rates it medium.
        assertEquals(string(R.string.login_psw_medium), ((TextView) screen.findViewById(R.id.login_psw_level)).getText().toString());

        // The mismatch toast appears, only the repeat field is cleared, and the first entry is
        // kept.
        submit(screen).performClick();
        assertEquals(string(R.string.pwd_again), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.set_pwd_again_et)).getText().toString());
        assertEquals("abc123", ((EditText) screen.findViewById(R.id.set_pwd_et)).getText().toString());

        // Whitespace-only entries are rejected as empty.
        fill(screen, R.id.set_pwd_again_et, "  ");
        fill(screen, R.id.set_pwd_et, " ");
        submit(screen).performClick();
        assertEquals(string(R.string.pwd_empty), ShadowToast.getTextOfLatestToast());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network in the shadow, the next submit ends in the no-connection toast.
        shadowOf(network).setActiveNetworkInfo(null);
        submit(screen).performClick();
        assertEquals(string(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeringPostsTheMemberThenLogsInAndStoresTheMember() throws Exception {
        mock = new MockWebServer();
        // The replies are served in the order they were queued: the first answers the register
        // call, the second the login that follows it.
        mock.enqueue(new MockResponse().setBody("[{\"member_id\":\"7\",\"member_name\":\"13800000001\",\"access_token\":\"tok7\"}]"));
        mock.enqueue(new MockResponse().setBody("[{\"member_id\":\"7\",\"access_token\":\"tok7\"}]"));
        mock.start();
        // mock.url("") ends in a slash, which is stripped so that the recorded paths start
        // /userInfo with no double slash.
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, mock.url("").toString().replaceAll("/$", ""));
        List<Context> waited = new ArrayList<>();
        // The listener is parked before the screen opens; the final assertion expects it to have
        // run exactly once.
        LoginUtil.getInstance(RuntimeEnvironment.getApplication()).goLogin("member", waited::add);

        PasswordSettingStyle1Activity screen = open("member/PasswordSettingStyle1?mobile=13800000001&code=1234", mode(1));
        fill(screen, R.id.set_pwd_et, "abc123");
        fill(screen, R.id.set_pwd_again_et, "abc123");
        submit(screen).performClick();
        Await.until(screen::isFinishing);

        RecordedRequest register = mock.takeRequest();
        assertEquals("/userInfo/m_register", register.getRequestUrl().encodedPath());
        assertEquals("13800000001", register.getRequestUrl().queryParameter("member_name"));
        assertEquals("shouji", register.getRequestUrl().queryParameter("type"));
        assertEquals("1234", register.getRequestUrl().queryParameter("mobile_verifycode"));
        assertEquals("password=abc123", register.getBody().readUtf8());
        // The login request may still be in flight when the screen finishes, so the test waits for
        // the second request before taking it.
        Await.until(() -> mock.getRequestCount() == 2);
        RecordedRequest login = mock.takeRequest();
        assertEquals("/userInfo/m_login", login.getRequestUrl().encodedPath());
        assertTrue(login.getBody().readUtf8().contains("member_name=13800000001"));
        // The login reply's token is stored in Variable, IS_EXIST_PASSWORD becomes "1", and the
        // name is saved under last_login_name.
        assertEquals("tok7", Variable.SETTING_USER_TOKEN);
        assertEquals("1", Variable.IS_EXIST_PASSWORD);
        assertEquals("13800000001", SharedPreferenceService.getInstance(screen).get("last_login_name", ""));
        assertEquals(1, waited.size());
    }

    @Test
    public void onTheStandInANameRegistersOnceAndTheMemberChangesItsPassword() throws Exception {
        standIn = new ApiServer(new File("stubs/server/data.json"));
        standIn.start(0);
        ConfigureUtils.config_map.put(ConfigureUtils.SERVER, "http://127.0.0.1:" + standIn.port());
        PasswordSettingStyle1Activity screen = open(REGISTER, null);
        fill(screen, R.id.set_pwd_et, "first1");
        fill(screen, R.id.set_pwd_again_et, "first1");
        submit(screen).performClick();
        Await.until(screen::isFinishing);
        // The first token is kept to show that the refused second registration leaves it
        // untouched.
        String token = Variable.SETTING_USER_TOKEN;
        assertNotEquals("", token);

        PasswordSettingStyle1Activity again = open(REGISTER, null);
        fill(again, R.id.set_pwd_et, "other2");
        fill(again, R.id.set_pwd_again_et, "other2");
        submit(again).performClick();
        // A refused registration does not finish the screen, so there is nothing to await: the
        // test sleeps for the reply, then drains the main looper before checking.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(again.isFinishing());
        assertEquals(token, Variable.SETTING_USER_TOKEN);

        PasswordSettingStyle1Activity change = open("member/PasswordSettingStyle1?opration_type=11", null);
        fill(change, R.id.set_old_pwd_et, "other2");
        fill(change, R.id.set_pwd_et, "second3");
        fill(change, R.id.set_pwd_again_et, "second3");
        submit(change).performClick();
        // other2 belongs to the refused registration, so the change fails and the screen stays
        // open; with first1 the same request succeeds and the screen finishes.
        Await.until(() -> string(R.string.user_set_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        fill(change, R.id.set_old_pwd_et, "first1");
        submit(change).performClick();
        Await.until(change::isFinishing);
        assertEquals(string(R.string.user_set_success), ShadowToast.getTextOfLatestToast());
    }
}
