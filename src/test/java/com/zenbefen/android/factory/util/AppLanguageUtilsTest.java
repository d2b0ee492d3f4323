/*
 * Checks that a saved language is read back and applied as a context's locale, both through
 * MainApplication and directly through AppLanguageUtils.attachBaseContext. It also checks that a
 * choice saved under another Variable.MULTI_APP_ID is ignored: the locale falls back to China and
 * the stored entry becomes this app's Chinese.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import com.zenbefen.android.factory.application.MainApplication;
import com.zenbefen.android.factory.variable.Variable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppLanguageUtilsTest {

    private final Context base = RuntimeEnvironment.getApplication().getBaseContext();

    @After
    public void reset() {
        // MULTI_APP_ID is static, so it is reset to keep one test's value out of the next.
        Variable.MULTI_APP_ID = "";
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    @Test
    public void savedLanguageGivesItsLocaleInTheApp() {
        AppLanguageUtils.saveAppLanguage(base, AppLanguageUtils.ENGLISH);
        assertEquals(AppLanguageUtils.ENGLISH, AppLanguageUtils.getAppLanguage(base));
        MainApplication app = new MainApplication();
        // attachBaseContext is protected in ContextWrapper, so it is called by reflection.
        ReflectionHelpers.callInstanceMethod(app, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, base));
        assertEquals(Locale.US, locale(app));

        AppLanguageUtils.saveAppLanguage(base, AppLanguageUtils.KOREAN);
        assertEquals(Locale.KOREA, locale(AppLanguageUtils.attachBaseContext(base)));
    }

    @Test
    public void anotherAppsChoiceFallsBackToTheConfig() {
        Variable.MULTI_APP_ID = "other";
        AppLanguageUtils.saveAppLanguage(base, AppLanguageUtils.TIBETAN);
        Variable.MULTI_APP_ID = "this";
        assertEquals("", AppLanguageUtils.getAppLanguage(base));
        assertEquals(Locale.CHINA, locale(AppLanguageUtils.attachBaseContext(base)));
        // Stored values carry the app id as a prefix, here "this/" followed by CHINESE.
        assertEquals("this/" + AppLanguageUtils.CHINESE, base.getSharedPreferences("app_language_sp", 0)
                .getString(AppLanguageUtils.APP_LANGUAGE_KEY, ""));
    }
}
