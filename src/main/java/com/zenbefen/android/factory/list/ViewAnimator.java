/*
 * Sets a view's translation offsets through a chain: putOn wraps the view, and each setter applies
 * its value at once and returns the same wrapper, with no animation over time.
 */
package com.zenbefen.android.factory.list;

import android.view.View;

/**
 * Moves a view by its translation: ViewAnimator.putOn(view).translationX(x).translationY(y).
 */
public class ViewAnimator {

    private final View view;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator putOn(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationX(float x) {
        view.setTranslationX(x);
        return this;
    }

    public ViewAnimator translationY(float y) {
        view.setTranslationY(y);
        return this;
    }
}
