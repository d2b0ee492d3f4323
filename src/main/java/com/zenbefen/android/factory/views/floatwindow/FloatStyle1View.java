package com.zenbefen.android.factory.views.floatwindow;

import android.content.Context;
import android.os.Bundle;

/**
 * The quick entry window of the style "FloatStyle1" (the start bundle's Constants.Type).
 */
public class FloatStyle1View extends FloatView {

    public FloatStyle1View(Context context, Bundle bundle) {
        // Adds nothing; it shows just as the plain FloatView does.
        super(context, bundle);
    }
}
