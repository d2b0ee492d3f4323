package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.constants.TemplateConstants;
import com.zenbefen.android.factory.util.AppLanguageUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CoreUtils;

import java.io.File;

/**
 * The application base: keeps the instance and fills what the rest of the app reads from it
 * before MainApplication's delayed init runs: the chosen language, the config, the network's
 * common headers and its monitor report, and the activity in front.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private Activity topActivity;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance works for anything called during the rest of onCreate.
        instance = this;
        Variable.PACKAGE_NAME = getPackageName();
        CoreUtils.init(this);
        try {
            Variable.APP_VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // keeps ""
        }
        // CONFIG_PATH ends with a separator, so file names can be appended directly; FILE_PATH
        // does not.
        Variable.CONFIG_PATH = new File(getFilesDir(), "config").getPath() + File.separator;
        Variable.FILE_PATH = new File(getCacheDir(), "upload").getPath();
        // The config must be read before HGRefreshStyle and MAIN_COLOR, which are taken from it.
        ConfigureUtils.initConfigData();
        Variable.HGRefreshStyle = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, TemplateConstants.HGRefreshStyle, "");
        // Objects that read MAIN_COLOR as a default, such as MixListDeleteLikeAdapter, see this
        // value only if they are created after this line.
        Variable.MAIN_COLOR = com.zenbefen.android.factory.constants.ModuleData.getMainColor();
        DataRequestUtil dataRequestUtil = DataRequestUtil.getInstance(this);
        dataRequestUtil.addCommonConfigers();
        dataRequestUtil.initMonitorReport();
        registerActivityLifecycleCallbacks(new TopActivityTracker());
    }

    /**
     * The app-wide receivers; this build holds none of its own.
     */
    public void registerReceiver() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(AppLanguageUtils.attachBaseContext(base));
    }

    /**
     * The activity last created or in front, until it is destroyed; null before the first one.
     */
    public Activity getTopActivity() {
        return topActivity;
    }

    private class TopActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            // Set on resume as well as on create, so a screen coming back to the front becomes top
            // again.
            topActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Cleared only when the destroyed activity is still the top one, so destroying a
            // screen in the background keeps the front one. Once cleared, it stays null until
            // another activity is created or resumed.
            if (topActivity == activity) {
                topActivity = null;
            }
        }
    }
}
