/*
 * A dialog whose whole content is progress_layout: the message text is hidden from construction,
 * and the progress text is shown once setProgress runs.
 */
package com.zenbefen.android.factory.util.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.modspotbase.R;
import com.zenbefen.android.factory.util.Util;

public class SpotProgressDialogNoMsg extends Dialog {

	private TextView message;
	private View view;
	private TextView progress;
	
	public SpotProgressDialogNoMsg(Context context, int theme) {
		super(context, theme);
		initView(context);
	}
	
	public SpotProgressDialogNoMsg(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.progress_layout, null);
		message = (TextView)view.findViewById(R.id.message);
		// The message view stays GONE, so setMessage only changes its text and does not show it.
		Util.setVisibility(message, View.GONE);
		progress= (TextView)view.findViewById(R.id.progress);
		
		setContentView(view);
	}
	
	public void setMessage(String msg) {
		message.setText(msg);
	}
	
	public void setProgress(int progressInt) {
		Util.setVisibility(progress, View.VISIBLE);
		// Makes the progress view visible and formats the value, so 42 shows as "42 %".
		progress.setText(progressInt + " %");
	}
	
}
