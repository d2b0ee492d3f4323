package com.zenbefen.android.factory.views.comp.slider;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Map;

/**
 * Base of the picture sliders that CompUtil.getSliderImage loads by name (CompSliderStyleNView),
 * shown as a list's header.
 */
public abstract class SliderImageViewBase extends FrameLayout {

    /**
     * Has only a code constructor; sliders are made in code, not inflated from a layout.
     */
    public SliderImageViewBase(Context context) {
        super(context);
    }

    /**
     * The module's data and the slider's size in px.
     */
    public abstract void setAttr(Context context, Map<String, String> module_data, int width, int height);

    public abstract void setPageIndicator(int style);

    public abstract void setTitles(ArrayList<String> titles);

    /**
     * The beans of the slides.
     */
    public abstract void setHeadItems(ArrayList items);

    /**
     * The callback fills each slide's picture.
     */
    public abstract void setImages(int count, LoadImageCallback callback);

    /**
     * Takes a Context of its own, apart from the one the view was built with.
     */
    public abstract void show(Context context);
}
