package com.zenbefen.android.factory.views.comp;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the ad views that CompUtil.getCompGoogleAd loads by name (no such style is in this app).
 */
public abstract class CompGoogleAdBase extends FrameLayout {

    /**
     * Has only a code constructor: a subclass is made in code, not inflated.
     */
    public CompGoogleAdBase(Context context) {
        super(context);
    }

    /**
     * Sets the ad up for the column.
     */
    public abstract void initView(String columnId);
}
