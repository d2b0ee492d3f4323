package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tab's title: the selected colour (and checked background, when set) on selection, the normal
 * ones otherwise.
 */
public class SimplePagerTitleView extends TextView {

    /**
     * Both are 0 until set, a fully transparent colour.
     */
    protected int mSelectedColor, mNormalColor;
    /**
     * Null leaves the background as it is on that change.
     */
    private Integer mCheckedBackground, mNormalBackground;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // 10dp on each side, part of the width that MODE_MATCH_EDGE lines span.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setmCheckedBackground(int checkedBackground) {
        mCheckedBackground = checkedBackground;
    }

    public void setmNormalBackground(int normalBackground) {
        mNormalBackground = normalBackground;
    }

    public void onSelected() {
        setTextColor(mSelectedColor);
        if (mCheckedBackground != null) {
            setBackgroundColor(mCheckedBackground);
        }
    }

    public void onDeselected() {
        setTextColor(mNormalColor);
        if (mNormalBackground != null) {
            setBackgroundColor(mNormalBackground);
        }
    }

    /**
     * This title is coming in by the fraction of a page swipe (1 = selected).
     */
    public void onEnter(float fraction) {
    }

    /**
     * This title is leaving by the fraction of a page swipe (1 = gone).
     */
    public void onLeave(float fraction) {
    }

    /**
     * The left and right of the title's text in its parent.
     */
    public float getContentLeft() {
        // The text is centred, so its edges lie half the free width in: left 200, width 100, text
        // 40 gives 230 to 270. Text wider than the view gives edges outside it.
        return getLeft() + (getWidth() - getPaint().measureText(getText().toString())) / 2;
    }

    public float getContentRight() {
        return getLeft() + (getWidth() + getPaint().measureText(getText().toString())) / 2;
    }
}
