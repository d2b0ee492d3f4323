/*
 * Resolves the app's display language and applies it to a Context. attachBaseContext first reads a
 * default from the bundled android/main.json config and lets a stored choice override it. It then
 * maps the name to a Locale, returns a Context built with that locale and stores the name back.
 * The choice is kept in private preferences as the current MULTI_APP_ID, a slash and the language.
 * getAppLanguage ignores an entry saved under another id. Results land in the static
 * Variable.APP_LANGUAGE and config_map.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.file.FileHelper;

import java.util.Locale;
import java.util.Map;

/**
 * @Description:语言工具类
 */
public class AppLanguageUtils {

    public static final String CHINESE = "Chinese";
    public static final String ENGLISH = "English";
    public static final String TRADITIONAL = "Traditional";
    public static final String KOREAN = "Korean";
    public static final String TIBETAN = "Tibetan";

    public static final String APP_LANGUAGE_KEY = "app_language_key";

    private static final String APP_LANGUAGE_SP = "app_language_sp";
    /**
     * Filled by getLanguage from main.json and replaced on each call.
     */
    public static Map<String, String> config_map;

    public static Context attachBaseContext(Context context) {
        // Must run before the stored choice is read. It resets Variable.APP_LANGUAGE to the config
        // default, which a non-empty stored value then overrides.
        getLanguage(context);
        // Stays the system default when the language name matches none of the cases below.
        Locale newLocale = Locale.getDefault();
        //获取用户选择的新语言
        String appLanguage = getAppLanguage(context);
        //如果为空，则选择默认语言
        Variable.APP_LANGUAGE = TextUtils.isEmpty(appLanguage) ? Variable.APP_LANGUAGE : appLanguage;
        //进行语言的切换操作
        switch (Variable.APP_LANGUAGE) {
            case CHINESE:
                newLocale = Locale.CHINA;
                break;
            case ENGLISH:
                newLocale = Locale.US;
                break;
            case TRADITIONAL:
                newLocale = Locale.TAIWAN;
                break;
            case KOREAN:
                newLocale = Locale.KOREA;
                break;
            case TIBETAN:
                newLocale = new Locale("bo", "ZH");
        }

        Resources sysResource = context.getResources();
        Configuration configuration = sysResource.getConfiguration();
        // On API 24 and later the process-wide default locale list is replaced as well. Below
        // KitKat neither branch runs and the context is returned unchanged, though the language is
        // still saved.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(newLocale);
            LocaleList localeList = new LocaleList(newLocale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
            context = context.createConfigurationContext(configuration);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            configuration.setLocale(newLocale);
            context = context.createConfigurationContext(configuration);
        }
        // Saving after resolution stores the value under the current id. So when the stored entry
        // belonged to another id, the config default is now written under this one.
        saveAppLanguage(context, Variable.APP_LANGUAGE);
        return context;
    }

    public static void saveAppLanguage(Context context, String language) {
        SharedPreferences.Editor language_sp = context.getSharedPreferences(APP_LANGUAGE_SP, Context.MODE_PRIVATE).edit();
        // For example, id A and English are stored as A/English.
        language_sp.putString(APP_LANGUAGE_KEY, Variable.MULTI_APP_ID + "/" + language);
        language_sp.commit();
    }

    public static String getAppLanguage(Context context) {
        SharedPreferences language_sp = context.getSharedPreferences(APP_LANGUAGE_SP, Context.MODE_PRIVATE);
        String language = language_sp.getString(APP_LANGUAGE_KEY, "");
        if (!TextUtils.isEmpty(language)) {
            // With MULTI_APP_ID A: A/English yields English, B/English yields an empty string, and
            // /Korean yields Korean. A value without a slash, such as English, makes split[1]
            // throw; that is caught and English is returned as stored.
            String[] split = language.split("/");
            try {
                String multi_app_id = split[0];
                String lan = split[1];
                if (TextUtils.equals(Variable.MULTI_APP_ID, multi_app_id)) {
                    language = lan;
                } else {
                    if (!TextUtils.isEmpty(multi_app_id)) {
                        language = "";
                    } else {
                        if (TextUtils.isEmpty(lan)) {
                            language = language;
                        } else {
                            language = lan;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Empty when nothing is stored or the entry belongs to another id, and attachBaseContext
        // then keeps the config default.
        return language;
    }


    private static String getConfigString(Context ctx, String str) {
        // Reads the named file from the android folder in assets and runs its text through
        // ConfigureUtils.decodeJosn before parsing.
        return ConfigureUtils.decodeJosn(FileHelper.readAssetFile(ctx, "android/" + str));
    }


    public static void getLanguage(Context context) {
        config_map = ConfigureUtils.toMap(getConfigString(context, "main.json"));
        // CHINESE is passed as the default value. ConfigureUtils.getMultiValue resolves the
        // slash-separated key path.
        Variable.APP_LANGUAGE = ConfigureUtils.getMultiValue(config_map, "attrs/appLanguage", CHINESE);
    }
}
