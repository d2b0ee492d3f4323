package com.zenbefen.android.factory.actionbar;

import android.content.Context;

/**
 * The action bar of the base screens (the column bars take it under this name too).
 */
public class HogeActionBar extends BaseActionBar {

    /**
     * Behaves exactly as BaseActionBar; it adds no state or behaviour.
     */
    public HogeActionBar(Context context) {
        super(context);
    }
}
