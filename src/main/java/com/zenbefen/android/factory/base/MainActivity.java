package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;

/**
 * The launcher.
 */
public class MainActivity extends Activity {

    public static boolean is_landscape = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        setContentView(name);
    }
}
