package com.zenbefen.android.factory.fancy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontal cover flow: a row of items that scrolls sideways and keeps one item, the
 * selected one, in the middle. Its items come from a FancyCoverFlowAdapter and take its
 * LayoutParams.
 */
public class FancyCoverFlow extends Gallery {

    public FancyCoverFlow(Context context) {
        super(context);
    }

    /**
     * The constructor that layout inflation calls for a FancyCoverFlow in XML.
     */
    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
