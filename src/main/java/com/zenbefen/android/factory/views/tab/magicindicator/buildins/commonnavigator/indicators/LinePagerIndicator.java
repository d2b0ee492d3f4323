/*
 * Draws one rounded line under the tab titles and moves it with the pager's scroll.
 * CommonNavigator hands it the laid-out titles through onPositionDataProvide. Each onPageScrolled
 * then blends the line between the current title and the next one and redraws. Selection and
 * scroll-state events leave it unchanged.
 */
package com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.zenbefen.android.factory.views.tab.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A line under the selected title, lifted by the y offset: as wide as the title's text
 * (MODE_WRAP_CONTENT), the whole title (MODE_MATCH_EDGE) or the line width (MODE_EXACTLY, centred).
 * During a swipe its left edge moves by the start interpolator and its right edge by the end one.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight, mLineWidth, mRoundRadius, mYOffset;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<Integer> mColors = new ArrayList<>();
    private List<SimplePagerTitleView> mTitles = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        // The default line height is 3 dp in pixels, e.g. 6 px at density 2.
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        // Colours are picked per page by position modulo the list size, so two colours alternate
        // between tabs; with none set, the paint keeps its default colour.
        mColors = java.util.Arrays.asList(colors);
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    /**
     * Where the line stands now, in this view.
     */
    public RectF getLineRect() {
        return mLineRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first scroll the rect is all zero, so nothing shows.
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float left(SimplePagerTitleView title) {
        if (mMode == MODE_WRAP_CONTENT) {
            return title.getContentLeft();
        }
        // In exact mode the line is centred on the title; e.g. a title at left 100 with width 80
        // and a line width of 20 gives left 130 and right 150.
        return mMode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() - mLineWidth) / 2 : title.getLeft();
    }

    private float right(SimplePagerTitleView title) {
        if (mMode == MODE_WRAP_CONTENT) {
            return title.getContentRight();
        }
        return mMode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() + mLineWidth) / 2 : title.getRight();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Nothing moves until the titles are provided, and out-of-range positions are ignored,
        // which leaves the last line in place.
        if (mTitles.isEmpty() || position < 0 || position >= mTitles.size()) {
            return;
        }
        SimplePagerTitleView current = mTitles.get(position);
        // On the last title, next is the same title, so the line stays put.
        SimplePagerTitleView next = mTitles.get(Math.min(position + 1, mTitles.size() - 1));
        if (!mColors.isEmpty()) {
            mPaint.setColor(mColors.get(position % mColors.size()));
        }
        // Each edge moves from the current title's edge towards the next one's by its interpolated
        // offset; e.g. lefts of 100 and 200 at offset 0.5 with a linear interpolator give 150,
        // while a different end interpolator lets the line stretch and shrink.
        mLineRect.left = left(current) + (left(next) - left(current)) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = right(current) + (right(next) - right(current)) * mEndInterpolator.getInterpolation(positionOffset);
        // Measured from the view's bottom: the line sits yOffset above it and is mLineHeight tall.
        mLineRect.bottom = getHeight() - mYOffset;
        mLineRect.top = mLineRect.bottom - mLineHeight;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<SimplePagerTitleView> titles) {
        mTitles = titles;
    }
}
