/*
 * A ViewPager that can be locked and that shares swipes with its parent. While scrolling is
 * enabled, a down event stops the parent from intercepting. A drag of more than 5 px past the
 * first or last page hands the gesture back, and up or cancel always releases the parent again.
 * setCanScroll(false) makes onInterceptTouchEvent and onTouchEvent return false, so the pager
 * ignores swipes. In that state dispatchTouchEvent passes events straight through without touching
 * the parent.
 */
package com.zenbefen.android.factory.ui.views.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    private boolean isCanScroll = true;// 默认不禁止滑动.
    public RelativeLayout mParentLayout;
    /**
     * X of the down event in view coordinates. Each move is measured from it, not from the
     * previous move, so the 5 px threshold applies to the total drag.
     */
    public float mLastMotionX;
    public int mayReleaseToParent = 1;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否需要干扰此次事件
     */
    protected boolean interfereTouchEvent() {
        return isCanScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!interfereTouchEvent()) {// 不需要干扰事件
            return super.dispatchTouchEvent(ev);
        }
        float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (getParent() != null) {
                    // Claiming the gesture at down keeps a scrolling parent from intercepting the
                    // drag before the pager has seen it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mayReleaseToParent = 1;
                mLastMotionX = x;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mayReleaseToParent == 1) {
                    // Swiping right by more than 5 px on the first page hands the gesture back to
                    // the parent, once per gesture, since mayReleaseToParent drops to 0.
                    if (x - mLastMotionX > 5 && getCurrentItem() == 0) {
                        mayReleaseToParent = 0;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    // Mirror case on the last page: moving x from 300 to 290 gives -10, which
                    // releases to the parent. This check needs an adapter to be set.
                    if (x - mLastMotionX < -5 && getCurrentItem() == this.getAdapter().getCount() - 1) {
                        mayReleaseToParent = 0;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing on both up and cancel means a parent disallowed at down does not stay
                // blocked into the next gesture.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        //根据IsCanScroll判断是否禁止滑动
        if (isCanScroll) {
            return super.onTouchEvent(ev);
        } else {
            // Consuming no touch while locked keeps the current page in place.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        //根据IsCanScroll判断是否禁止滑动
        if (isCanScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Never intercepting while locked leaves the page's child views receiving the whole
            // gesture.
            return false;
        }
    }

}
