package com.zenbefen.android.factory.views.floatwindow;

import android.content.Context;
import android.os.Bundle;

/**
 * The media float window (FloatViewUtil.openMediaFloat), started with the media's data ("media_data").
 */
public class MediaFloatView extends FloatView {

    public MediaFloatView(Context context, Bundle bundle) {
        // The bundle is passed on, but FloatView itself does not read it.
        super(context, bundle);
    }
}
