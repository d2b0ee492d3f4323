/*
 * Shows custom toasts inflated from layouts, all stored in one static toast so each new call
 * cancels the one before it. showToast and exitApplicationToast return early for empty text, text
 * containing "<html>" or "403", or text for which CheckUtil.isContainsChinese is false. Otherwise
 * they build the toast on the application context, position it, and pass it to setToastAnim, which
 * sets a window animation through reflection. showLocationToast cancels the stored toast but shows
 * a stock toast it never stores.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ReflectUtil;

public class ToastUtil {

	/**
	 * Holds the last toast from showToast or exitApplicationToast, so the next call can cancel it
	 * before replacing it.
	 */
	protected static Toast toast;

	public static void showToast(Context context, String message) {

		if (TextUtils.isEmpty(message) || message.contains("<html>") || message.contains("403") || !CheckUtil.isContainsChinese(message)) {
			return;
		}

		if (null != toast) {
			toast.cancel();
		}
		int height = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;

		RelativeLayout layout = (RelativeLayout) LinearLayout.inflate(context
				.getApplicationContext(), R.layout.custom_toast, null);

		TextView mMessage = (TextView) layout
				.findViewById(R.id.message);
		ImageView image = (ImageView) layout
				.findViewById(R.id.image);
		mMessage.setText(message);

		toast = new Toast(context.getApplicationContext());
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);
		// Shifts the toast below centre by a fifth of the screen height: a 1920 px tall display
		// gives 384 px.
		toast.setGravity(Gravity.CENTER, 0, height / 5);
		setToastAnim(toast);
		toast.show();
	}

	public static void setToastAnim(Toast toast) {
		if (toast != null) {
			try {
				// Reads the toast's private mTN, then its mParams, by reflection. If either is
				// missing or is not WindowManager.LayoutParams, nothing changes. Any exception is
				// printed and swallowed, and the toast keeps its default animation.
				Object mTN = ReflectUtil.getField(toast, "mTN");
				if (mTN != null) {
					Object mParams = ReflectUtil.getField(mTN, "mParams");
					if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
						WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
						params.windowAnimations = R.style.AnimScale;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void exitApplicationToast(Context context, String text) {

		if (TextUtils.isEmpty(text) || text.contains("<html>") || text.contains("403") || !CheckUtil.isContainsChinese(text)) {
			return;
		}

		if (null != toast) {
			toast.cancel();
		}
		LinearLayout layout = (LinearLayout) LinearLayout.inflate(context
				.getApplicationContext(), R.layout.application_exit_toast, null);

		TextView mMessage = (TextView) layout
				.findViewById(R.id.message);
		mMessage.setText(text);

		toast = new Toast(context.getApplicationContext());
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);
		// Anchors the toast at the bottom centre, lifted by Util.toDip(97.0F).
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, Util.toDip(97.0F));
		setToastAnim(toast);
		toast.show();
	}

	public static void showLocationToast(Context context, String message, int gravity) {
		if (null != toast) {
			toast.cancel();
		}
		// This toast is never assigned to the shared field, so later calls cannot cancel it.
		Toast locationToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		locationToast.setGravity(gravity, 0, 0);
		locationToast.show();
	}
}
