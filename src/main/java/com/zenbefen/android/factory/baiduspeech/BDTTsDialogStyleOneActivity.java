/*
 * Concrete speech settings dialog. onCreate sets its layout and full-screen width, binds the views
 * and restores the kept state, and initViewState adds highlight backgrounds for the chosen voice
 * and start mode.
 */
package com.zenbefen.android.factory.baiduspeech;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BDTTsDialogStyleOneActivity extends BDTTsDialogActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so Speech_State already holds the configured voice when initViewState paints
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdtts_dialog);
        setFullScreen();
        initView();
        initViewState();
    }

    @Override
    public void initViewState() {
        super.initViewState();
        // Unlike the base, this dereferences the four toggle views directly, so
        // activity_bdtts_dialog must contain them. Any value other than the male one highlights
        // the female view.
        if (Speech_State.equals("男")) {
            male_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            female_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
        } else {
            female_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            male_speech_tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        if (Start_State.endsWith("one_start")) {
            one_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            more_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
        } else {
            more_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            one_start_tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }


    }


}
