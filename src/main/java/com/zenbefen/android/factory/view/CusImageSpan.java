/*
 * An ImageSpan that centres its drawable vertically on the text's ascent-to-descent band rather
 * than sitting it on the baseline.
 */
package com.zenbefen.android.factory.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CusImageSpan extends ImageSpan {
	public CusImageSpan(Drawable drawable) {
		super(drawable);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Paint.FontMetricsInt fm =paint.getFontMetricsInt();
		Drawable drawable = getDrawable();
		// Takes the midpoint of the ascent and descent around baseline y, minus half the drawable
		// height. With y=100, ascent=-30, descent=10 and height 20, this gives (110+70)/2 - 10 =
		// 80.
		int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
		canvas.save();
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}
}
