/*
 * Creates and shows a SpotProgressDialogNoMsg themed with CommunityDialogStyle, and returns it so
 * the caller can dismiss it.
 */
package com.zenbefen.android.factory.util.views;

import android.app.Dialog;
import android.content.Context;

import com.zenbefen.android.factory.modspotbase.R;

public class SpotProgress {
	
	public static Dialog showProgress(Context context, boolean isCancle){
		SpotProgressDialogNoMsg dialog = new SpotProgressDialogNoMsg(context, R.style.CommunityDialogStyle);
		dialog.setCancelable(isCancle);
		dialog.show();
		return dialog;
	}
}
