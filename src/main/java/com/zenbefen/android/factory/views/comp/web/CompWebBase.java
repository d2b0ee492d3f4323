package com.zenbefen.android.factory.views.comp.web;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the web view component that CompUtil.getX5WebView loads by name (CompWeb, not in this
 * app).
 */
public abstract class CompWebBase extends FrameLayout {

    /**
     * Has only a code constructor, so this cannot be inflated from XML.
     */
    public CompWebBase(Context context) {
        super(context);
    }
}
