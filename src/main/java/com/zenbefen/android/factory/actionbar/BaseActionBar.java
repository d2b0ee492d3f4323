package com.zenbefen.android.factory.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.util.SizeUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * A screen's title bar: the back button on the left (shown once a screen listens to it), the title
 * in the middle, the menus that the screen adds on the right and a divider line at the bottom.
 */
public class BaseActionBar extends RelativeLayout {

    protected TextView backView;
    protected TextView titleView;
    protected LinearLayout menuLayout;
    protected View divider;

    public BaseActionBar(Context context) {
        super(context);
        // The fixed id lets a sibling in a RelativeLayout be placed BELOW the bar, as
        // BaseSimpleFragment does with the page content.
        setId(R.id.base_action_bar);
        setBackgroundColor(Color.parseColor("#EC3338"));

        backView = new TextView(context);
        backView.setText(R.string.actionbar_back);
        backView.setTextColor(Color.WHITE);
        backView.setGravity(Gravity.CENTER);
        backView.setPadding(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), 0);
        // Hidden until setBackListener gets a non-null listener, so a screen that never sets one
        // shows no back button.
        backView.setVisibility(GONE);
        // Same 48 dp as the bar, so the whole height of the back button is tappable.
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(48));
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        // Made in code, not inflated, so the screen's font wrap does not reach these two texts.
        CalligraphyUtils.applyFontToTextView(context, titleView, CalligraphyConfig.get(), null);
        CalligraphyUtils.applyFontToTextView(context, backView, CalligraphyConfig.get(), null);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar rather than between the back button and the menus, so the title
        // keeps its place when the back button shows or hides.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        menuLayout = new LinearLayout(context);
        menuLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(48));
        menuParams.addRule(ALIGN_PARENT_RIGHT);
        addView(menuLayout, menuParams);

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#dddddd"));
        // One pixel, not one dp, so the line stays a hairline at every density.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);
    }

    /**
     * The bar is 48 dp high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored, so even under MATCH_PARENT or WRAP_CONTENT the bar
        // measures exactly 48 dp; only the width spec is passed on.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(SizeUtils.dp2px(48), MeasureSpec.EXACTLY));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The back text takes the same colour, so it stays readable on whatever background the module
     * sets.
     */
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
        backView.setTextColor(color);
    }

    /**
     * Shows the back button with the listener, or hides it for null.
     */
    public void setBackListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
        backView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    /**
     * Adds the view as the menu of that id, right of the menus added before.
     */
    public void addMenu(int id, View menu) {
        // This replaces any id the view had, so callers find the menu by the id given here.
        menu.setId(id);
        menuLayout.addView(menu);
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }

    /**
     * Hides the bar (the screen's content then takes its place), or shows it again.
     */
    public void setHide_actionBar(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
    }
}
