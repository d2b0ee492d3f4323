package com.zenbefen.android.factory;

import android.os.Bundle;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;

/**
 * An Activity page for the tests (the page "TestScreen"): its layout under the action bar.
 */
public class TestScreenActivity extends BaseSimpleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TextView(this));
    }

    public String title() {
        // The action bar's second child holds the module's name, so a "video" page reads "Video
        // video".
        return ((TextView) actionBar.getChildAt(1)).getText() + " " + sign;
    }
}
