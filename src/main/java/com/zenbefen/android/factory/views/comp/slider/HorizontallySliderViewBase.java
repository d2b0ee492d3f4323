package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Base of the horizontal slider views that CompUtil.getHorizontallySliderView loads by name.
 */
public abstract class HorizontallySliderViewBase extends FrameLayout {

    /**
     * Has only a code constructor, so subclasses are made in code and not inflated.
     */
    public HorizontallySliderViewBase(Context context) {
        super(context);
    }

    /**
     * Takes the module's data (its attrs decide the look).
     */
    public abstract void setAttr(Map<String, String> module_data);
}
