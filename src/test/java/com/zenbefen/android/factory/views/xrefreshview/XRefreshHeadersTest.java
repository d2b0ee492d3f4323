/*
 * Drives XRefreshView pull-to-refresh headers with synthetic touch events in Robolectric and
 * checks what the header shows at each stage of a gesture. show attaches the view to an activity,
 * registers the test as its listener, runs pending layout and presses at y = 100. pull then moves
 * that same pointer further down, and touch(ACTION_UP) releases it. events records the listener
 * callbacks, so each test can check that exactly one refresh fired. idle advances the paused main
 * looper far enough for the header's scrolls to finish.
 */
package com.zenbefen.android.factory.views.xrefreshview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.util.SizeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The XRefreshView headers as a web or list screen uses them: pulled by touches (1.8 px of finger
 * per px of header).
 */
@RunWith(RobolectricTestRunner.class)
public class XRefreshHeadersTest implements XRefreshView.XRefreshViewListener {

    /**
     * Listener callbacks in the order they arrive; its toString gives the "[refresh]" form that
     * the tests compare.
     */
    private final List<String> events = new ArrayList<>();
    private XRefreshView view;
    /**
     * Current finger y; each move adds to it, so pulls accumulate within one gesture.
     */
    private float y;

    @Override
    public void onRefresh() {
        events.add("refresh");
    }

    @Override
    public void onLoadMore() {
        events.add("more");
    }

    private void show(XRefreshView refreshView) {
        view = refreshView;
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(view);
        view.setXRefreshViewListener(this);
        // Runs layout so header heights and tops are real before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        y = 100;
        // Every later move and the release continue this one gesture from y = 100.
        touch(MotionEvent.ACTION_DOWN);
    }

    private void touch(int action) {
        // Down time and event time are both 0, x stays at 50 and meta state is 0, so only y and
        // the action differ between events.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
    }

    private void pull(int px) {
        // Worked example: pull(10) adds 10 * 1.8 + 0.5 = 18.5, moving y from 100 to 118.5; a
        // second pull(10) takes it to 137.
        y += px * 1.8f + 0.5f;
        touch(MotionEvent.ACTION_MOVE);
    }

    private void idle() {
        // idle() alone would run only tasks due now; advancing the clock by 1200 ms also lets
        // delayed frames of the header's scroll run to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
    }

    @Test
    public void webViewHeaderHintFollowsThePullAndTheRefresh() {
        XRefreshWebView web = new XRefreshWebView(Robolectric.setupActivity(Activity.class));
        show(web);
        // The header is the refresh view's child 0, and the hint text is that header's child 1.
        TextView hint = (TextView) ((XRefreshViewExtendHeader) web.getChildAt(0)).getChildAt(1);
        // The header rests this far above the top when hidden, as the final top of -height
        // confirms.
        int height = web.getChildAt(0).getMeasuredHeight();
        // Two 10 px pulls, 20 px in all, which the test expects to leave the hint at normal.
        pull(10);
        pull(10);
        assertEquals(web.getContext().getString(R.string.xlistview_header_hint_normal), hint.getText().toString());
        // A further pull of a whole header height crosses the threshold, so the hint switches to
        // ready.
        pull(height);
        assertEquals(web.getContext().getString(R.string.xlistview_header_hint_ready), hint.getText().toString());
        // Releasing while ready starts the refresh: the hint reads loading and onRefresh is
        // called.
        touch(MotionEvent.ACTION_UP);
        assertEquals(web.getContext().getString(R.string.xlistview_header_hint_loading), hint.getText().toString());
        idle();
        assertEquals(0, web.getChildAt(0).getTop());
        web.stopRefresh();
        idle();
        // After stopRefresh and idling, the header scrolls back to -height and its hint resets to
        // normal.
        assertEquals(-height, web.getChildAt(0).getTop());
        assertEquals(web.getContext().getString(R.string.xlistview_header_hint_normal), hint.getText().toString());
        assertEquals("[refresh]", events.toString());
    }

    @Test
    public void style3ArrowGrowsWithThePullAndTurnsWhileRefreshing() {
        XRefreshView refreshView = new XRefreshView(Robolectric.setupActivity(Activity.class));
        // A content view for the header to sit above; it is later read as child 1, whose top gives
        // the pull offset.
        refreshView.addView(new View(refreshView.getContext()));
        XRefreshViewExtendHeaderStyle3 header = new XRefreshViewExtendHeaderStyle3(refreshView.getContext());
        refreshView.setCustomHeaderView(header);
        show(refreshView);
        View arrow = header.findViewById(R.id.smart_refresh_header_arrow_iv);
        int size = SizeUtils.dp2px(35);
        int height = header.getHeaderHeight();
        assertEquals(SizeUtils.dp2px(55), height);
        pull(10);
        int offset = refreshView.getChildAt(1).getTop();
        // Width grows from 0.2 of size and height from 0 with the pulled fraction; for example,
        // with height 55 and size 35 px, an offset of 10 gives width (int) (0.3818 * 35) = 13 and
        // height (int) (0.1818 * 35) = 6.
        assertEquals((int) ((0.2 + 1.0 * offset / height) * size), arrow.getLayoutParams().width);
        assertEquals((int) (1.0 * offset / height * size), arrow.getLayoutParams().height);
        pull(height);
        // Past the full height the test expects width to equal size exactly, not the larger value
        // the formula would give.
        assertEquals(size, arrow.getLayoutParams().width);
        touch(MotionEvent.ACTION_UP);
        idle();
        // After release and 1200 ms of idling, the rotation must be exactly 359, with zero
        // tolerance.
        assertEquals(359f, arrow.getRotation(), 0f);
        refreshView.stopRefresh();
        idle();
        // Ending the refresh shrinks the arrow back to zero height.
        assertEquals(0, arrow.getLayoutParams().height);
        assertEquals("[refresh]", events.toString());
    }
}
