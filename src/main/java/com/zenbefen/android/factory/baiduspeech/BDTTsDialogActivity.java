/*
 * Base of a speech-playback settings dialog that shows and edits four choices: voice, single or
 * continuous start, speed and a stop timer. The choices are held in static fields, and each change
 * is posted through EventUtil keyed by this class's simple name. Subclasses set the layout, then
 * call initView to bind views and initViewState to restore the kept choices before listening.
 * Because the fields are static, they outlast the activity and are shared by every subclass, so
 * reopening the dialog shows the last speed, start mode and timer.
 */
package com.zenbefen.android.factory.baiduspeech;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BDTTsDialogActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener {
    protected TextView more_start_tv;
    protected TextView one_start_tv;
    protected TextView male_speech_tv;
    protected TextView female_speech_tv;
    protected TextView close_rb_tv;
    protected RadioButton time_rb_close;
    protected RadioButton time_rb_15;
    protected RadioButton time_rb_30;
    protected RadioButton time_rb_60;
    protected RadioButton time_rb_90;

    protected SeekBar speed_sb;
    protected RadioGroup time_rg;
    /**
     * The subclass matches this with endsWith, so any value not ending in "one_start" counts as
     * continuous start.
     */
    protected static String Start_State; //more_start,one_start
    protected static String Speech_State; //男,女
    /**
     * Speed level fed to speed_sb. It starts at 5 and then follows the last seek bar position.
     */
    protected static int Source_State;
    protected static String Timer_State; //15,30,60,90,close

    static {
        Start_State = "one_start";
        Speech_State = "女";
        Source_State = 5;
        Timer_State = "close";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation replaces the kept voice with the configured one ("attrs/baiDuSpeechType",
        // default "1"). A voice picked by click therefore lasts only until the dialog opens again;
        // the other three choices are not reset.
        if (ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,"attrs/baiDuSpeechType","1"))) {
            Speech_State = "男";
        } else {
            Speech_State = "女";
        }
    }

    public void initView() {
        male_speech_tv = (TextView) findViewById(R.id.male_speech_tv);
        // The four toggle views are optional in a layout and get no listener when absent.
        if (male_speech_tv != null) {
            male_speech_tv.setOnClickListener(this);
        }
        female_speech_tv = (TextView) findViewById(R.id.female_speech_tv);
        if (female_speech_tv != null) {
            female_speech_tv.setOnClickListener(this);
        }

        speed_sb = (SeekBar) findViewById(R.id.speed_sb);

        one_start_tv = (TextView) findViewById(R.id.one_start_tv);
        if (one_start_tv != null) {
            one_start_tv.setOnClickListener(this);
        }
        more_start_tv = (TextView) findViewById(R.id.more_start_tv);
        if (more_start_tv != null) {
            more_start_tv.setOnClickListener(this);
        }

        time_rg = (RadioGroup) findViewById(R.id.time_rg);

        // Unlike the toggles, close_rb_tv, time_rg, speed_sb and the timer buttons are used
        // without null checks here and in initViewState, so every layout must contain them.
        close_rb_tv = (TextView) findViewById(R.id.close_rb_tv);
        close_rb_tv.setOnClickListener(this);

        time_rb_close = (RadioButton) findViewById(R.id.time_rb_close);
        time_rb_15 = (RadioButton) findViewById(R.id.time_rb_15);
        time_rb_30 = (RadioButton) findViewById(R.id.time_rb_30);
        time_rb_60 = (RadioButton) findViewById(R.id.time_rb_60);
        time_rb_90 = (RadioButton) findViewById(R.id.time_rb_90);
    }

    /**
     * Must follow initView, which assigns the views used here.
     */
    public void initViewState() {
        //初始化语速状态
        speed_sb.setProgress(Source_State);

        //初始化定时状态
        if (Timer_State.equals("close")) {
            time_rb_close.setChecked(true);
        } else if (Timer_State.equals("15")) {
            time_rb_15.setChecked(true);
        } else if (Timer_State.equals("30")) {
            time_rb_30.setChecked(true);
        } else if (Timer_State.equals("60")) {
            time_rb_60.setChecked(true);
        } else if (Timer_State.equals("90")) {
            time_rb_90.setChecked(true);
        }
        // Listened to once the kept state is shown, so an open posts no speed or timer choice.
        speed_sb.setOnSeekBarChangeListener(this);
        time_rg.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each toggle pair works the same way: highlight the tapped view, reset the other to
        // white, store the choice, then post an action name with no value. For example, tapping
        // more_start_tv sets Start_State to "more_start" and posts "more_start".
        if (v.getId() == R.id.male_speech_tv) {
            male_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            female_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
            Speech_State = "男";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "speech_man", null);
        } else if (v.getId() == R.id.female_speech_tv) {
            female_speech_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            male_speech_tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            Speech_State = "女";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "speech_female", null);
        } else if (v.getId() == R.id.one_start_tv) {
            one_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            more_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.color.white));
            Start_State = "one_start";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "one_start", null);
        } else if (v.getId() == R.id.more_start_tv) {
            more_start_tv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_right_btn_bg));
            one_start_tv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            Start_State = "more_start";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "more_start", null);
        } else if (v.getId() == R.id.close_rb_tv) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Posts "Timer" with the minutes as a string, or "close". The same string becomes
        // Timer_State, so initViewState can check the same button next time.
        if (i == R.id.time_rb_close) {
            Timer_State = "close";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "close");
        } else if (i == R.id.time_rb_15) {
            Timer_State = "15";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "15");
        } else if (i == R.id.time_rb_30) {
            Timer_State = "30";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "30");
        } else if (i == R.id.time_rb_60) {
            Timer_State = "60";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "60");
        } else if (i == R.id.time_rb_90) {
            Timer_State = "90";
            EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "Timer", "90");
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Fires for user drags and programmatic changes alike, since the fromUser flag is not
        // read. The event carries the raw progress, so dragging to 7 posts 7 and stores it.
        EventUtil.getInstance().post(BDTTsDialogActivity.class.getSimpleName(), "source", i);
        Source_State = i;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    protected void setFullScreen() {
        // Hides the status bar and stretches the window to the display width in pixels, leaving
        // its height as it was.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = dm.widthPixels;
        getWindow().setAttributes(attributes);
    }
}
