/*
 * Draws an inline image centred on the font's glyph band instead of resting on the baseline.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in text, centred on the line's height (its size is the drawable's bounds).
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Ascent is negative and descent positive, so their half-sum is the offset from baseline y
        // to the glyphs' middle; with ascent -30, descent 8 and y 100 the centre is 89.
        int lineCentre = y + (metrics.descent + metrics.ascent) / 2;
        canvas.save();
        canvas.translate(x, lineCentre - drawable.getBounds().height() / 2);
        drawable.draw(canvas);
        canvas.restore();
    }
}
