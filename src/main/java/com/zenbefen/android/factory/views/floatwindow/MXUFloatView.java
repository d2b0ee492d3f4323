package com.zenbefen.android.factory.views.floatwindow;

import android.content.Context;

/**
 * The default quick entry window (FloatViewUtil.OPENSHOWQUICKENTRY), with no data of its own.
 */
public class MXUFloatView extends FloatView {

    public MXUFloatView(Context context) {
        // No bundle, which the plain FloatView never reads anyway.
        super(context, null);
    }
}
