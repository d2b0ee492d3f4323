package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for svgaplayer's image view (the library is not served; its renderer is not rebuilt):
 * shows its drawable and keeps the animation's running state; stopping a running animation calls
 * the callback's onFinished.
 */
public class SVGAImageView extends ImageView {

    private SVGACallback callback;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        // This only sets the flag. Unlike svgaplayer, no frames play and onStep never comes.
        animating = true;
    }

    public void stopAnimation() {
        if (animating) {
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    public boolean isAnimating() {
        return animating;
    }
}
