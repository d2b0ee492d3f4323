package com.zenbefen.android.factory.views;

import android.content.Context;
import android.widget.ViewFlipper;

/**
 * The search bar's carousel of hot-search words.
 */
public class MyViewFlipper extends ViewFlipper {

    /**
     * Has only a code constructor, so it cannot be inflated from XML.
     */
    public MyViewFlipper(Context context) {
        super(context);
    }
}
