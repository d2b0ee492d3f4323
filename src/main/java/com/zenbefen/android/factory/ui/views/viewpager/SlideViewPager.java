/*
 * Decides per gesture whether a drag belongs to the pager or to a vertically scrolling parent, and
 * notifies a listener on down and up. Events with two or more pointers are dropped outright. On a
 * move, a drag under 10 px vertically but over 3 px horizontally locks the gesture to the pager
 * and blocks parent interception. A vertical drift of 10 px or more marks the parent as owner, and
 * the pager stops handling further moves. The two flags hold that decision until the gesture ends.
 */
package com.zenbefen.android.factory.ui.views.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SlideViewPager extends ViewPager {

    private OnDispatchTouchEventListener onDispatchTouchEventListener;
    private boolean viewPagerScrolling = false;
    private boolean fatherScrolling = false;
    /**
     * Screen coordinates from getRawX and getRawY. Each move is compared with the down position,
     * not with the previous move.
     */
    private float xDown, xMove, yDown, yMove;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() >= 2) {
            // Returning false without calling super keeps multi-touch events from reaching the
            // pager or its children.
            return false;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                xMove = ev.getRawX();
                yMove = ev.getRawY();

                if (fatherScrolling) {
                    return false;
                } else if (viewPagerScrolling) {
                    return super.dispatchTouchEvent(ev);
                } else if (Math.abs(yMove - yDown) < 10 && Math.abs(xMove - xDown) > 3) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    viewPagerScrolling = true;
                    return super.dispatchTouchEvent(ev);
                } else if (Math.abs(yMove - yDown) >= 10) {
                    fatherScrolling = true;
                    return false;
                }
                // Between the thresholds, for example dx 2 and dy 6, the move is swallowed
                // undecided and the next move is tested again.
                return false;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (onDispatchTouchEventListener != null) {
                    onDispatchTouchEventListener.onTouchDown();
                }
                xDown = ev.getRawX();
                yDown = ev.getRawY();
                // Only fatherScrolling is reset here; viewPagerScrolling is cleared on up or cancel.
                fatherScrolling = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onDispatchTouchEventListener != null) {
                    onDispatchTouchEventListener.onTouchUp();
                }
                viewPagerScrolling = false;
                // On the final up the event holds one pointer, so the parent may intercept again.
                if (ev.getPointerCount() == 1) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchTouchEventListener(OnDispatchTouchEventListener listener) {
        onDispatchTouchEventListener = listener;
    }

    public interface OnDispatchTouchEventListener {
        void onTouchDown();

        void onTouchUp();
    }
}
