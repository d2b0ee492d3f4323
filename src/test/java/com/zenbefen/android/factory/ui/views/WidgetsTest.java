/*
 * Checks touch handling in two ViewPager subclasses and the item offsets from
 * GridSpacingItemDecoration. Parent records each request to disallow interception rather than
 * passing it on, so a test can read from disallow whether a pager asked to keep a gesture. event
 * builds single-pointer events at time 0, and the grid test lays out a three-column RecyclerView
 * of six items so offsets can be read for its first and last child.
 */
package com.zenbefen.android.factory.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.ui.views.viewpager.MyViewPager;
import com.zenbefen.android.factory.ui.views.viewpager.SlideViewPager;
import com.zenbefen.android.factory.view.GridSpacingItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** A parent that records the children's requests to keep their gestures. */
    private static class Parent extends FrameLayout {
        /**
         * One entry per request, in order. true means the child asked the parent not to intercept.
         */
        final List<Boolean> disallow = new ArrayList<>();

        Parent(Activity activity) {
            super(activity);
        }

        @Override
        public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            // There is no super call, so the request is only recorded.
            disallow.add(disallowIntercept);
        }
    }

    private static MotionEvent event(int action, float x, float y) {
        // Down time and event time are both 0, and meta state is 0.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void lockedMyViewPagerNeitherPagesNorClaimsTheGesture() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Parent parent = new Parent(activity);
        MyViewPager pager = new MyViewPager(activity);
        parent.addView(pager);
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        // An unlocked MyViewPager makes exactly one request on ACTION_DOWN, asking to keep the
        // gesture.
        assertEquals("[true]", parent.disallow.toString());

        parent.disallow.clear();
        pager.setCanScroll(false);
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        assertTrue(parent.disallow.isEmpty());
        assertFalse(pager.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50)));
        // Once locked, a move 40 px to the left is still not handled.
        assertFalse(pager.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 50)));
    }

    @Test
    public void slideViewPagerHandsVerticalMovesToItsParentAndKeepsHorizontalOnes() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Parent parent = new Parent(activity);
        SlideViewPager pager = new SlideViewPager(activity);
        parent.addView(pager);
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        // From the down at (50,50), this move is 2 px across and 30 px down, mostly vertical, so
        // the pager does not handle it.
        assertFalse(pager.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 52, 80)));
        // After the vertical start, a move to (90,80) is not handled either, and the pager never
        // asks to keep the gesture.
        assertFalse(pager.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 90, 80)));
        assertFalse(parent.disallow.contains(true));

        // ACTION_UP ends the gesture, so the next down starts a fresh one.
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 90, 80));
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 50));
        pager.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 60, 52));
        // A first move of 10 px across and 2 px down is horizontal, and the pager asks the parent
        // not to intercept.
        assertTrue(parent.disallow.contains(true));
    }

    @Test
    public void gridSpacingPadsTheOuterEdgesOfTheGridAndAFullLastRow() {
        final Activity activity = Robolectric.setupActivity(Activity.class);
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(activity)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        GridSpacingItemDecoration spacing = new GridSpacingItemDecoration(10);
        spacing.setPadding(1, 2, 3, 4);
        // Measuring and laying out at 300x600 creates the child views, so getChildAt returns them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 600);
        Rect first = new Rect();
        Rect last = new Rect();
        // A null state is passed because the call is made outside a RecyclerView pass.
        spacing.getItemOffsets(first, grid.getChildAt(0), grid, null);
        spacing.getItemOffsets(last, grid.getChildAt(5), grid, null);
        // First item, top-left: left 1 and top 2 from the padding, with 5 on its inner right and
        // bottom sides.
        assertEquals(new Rect(1, 2, 5, 5), first);
        // Last item, row 2 column 3: inner left 5, top 0, and right 3 and bottom 4 from the
        // padding.
        assertEquals(new Rect(5, 0, 3, 4), last);
    }
}
