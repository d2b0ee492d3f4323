/*
 * Wraps the context with the app's language choice and then with Calligraphy's font wrapper, so
 * inflated text gets both; subclasses may read mContext only after super.onCreate has set it.
 */
package com.zenbefen.android.factory.baiduspeech;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zenbefen.android.factory.util.AppLanguageUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The base of the speech screens: mContext is the screen itself.
 */
public class BaseActivity extends Activity {

    protected Context mContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(AppLanguageUtils.attachBaseContext(base)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }
}
