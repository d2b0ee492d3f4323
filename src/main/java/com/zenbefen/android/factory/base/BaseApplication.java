package com.zenbefen.android.factory.base;

import android.app.Application;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.CoreUtils;

/**
 * The application base: keeps the instance and fills what the rest of the app reads from it
 * before MainApplication's delayed init runs.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Variable.PACKAGE_NAME = getPackageName();
        CoreUtils.init(this);
    }

    /**
     * The app-wide receivers; this build holds none of its own.
     */
    public void registerReceiver() {
    }
}
