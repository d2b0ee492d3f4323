/*
 * The test class is itself the header move listener and the list listener, so every hint text,
 * header height and refresh call it receives is logged for the assertions. show sets the static
 * refresh style and width before building the layout, then sends ACTION_DOWN at y = 100. Each
 * later pull is a MOVE event measured from the tracked y. Time-based settling and animations are
 * advanced with idleFor.
 */
package com.zenbefen.android.factory.views.xlistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ListViewLayout;
import com.zenbefen.android.testing.Await;
import com.zenbefen.android.util.SizeUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pull-to-refresh headers as a list screen uses them: in the XListView of a ListViewLayout,
 * picked by the refresh style, pulled by touches (1.8 px of finger per px of header).
 */
@RunWith(RobolectricTestRunner.class)
public class XListViewHeadersTest implements IXListViewMoveListener, XListView.IXListViewListener {

    /**
     * Hint texts the header passed to the listener, in order.
     */
    private final List<String> texts = new ArrayList<>();
    /**
     * Every header height the header reported; last() reads the newest and throws if none was
     * reported.
     */
    private final List<Integer> heights = new ArrayList<>();
    /**
     * Count of onRefresh calls, used to check that a release past the threshold refreshes once and
     * a short release does not.
     */
    private int refreshes;
    private XListView list;
    /**
     * The y of the last touch event; pulls move on from it, so consecutive pulls add up.
     */
    private float y;

    @Override
    public void setRefreshText(String text) {
        texts.add(text);
    }

    @Override
    public void getHeaderHeight(int height) {
        heights.add(height);
    }

    @Override
    public void onRefresh() {
        refreshes++;
    }

    @Override
    public void onLoadMore() {
    }

    @After
    public void reset() {
        // Both are static and would otherwise leak into other tests.
        Variable.HGRefreshStyle = "";
        Variable.WIDTH = 0;
    }

    private Activity show(String style) {
        Variable.HGRefreshStyle = style;
        // 480 px is also the width behind the sun's expected x positions.
        Variable.WIDTH = 480;
        Activity activity = Robolectric.setupActivity(Activity.class);
        ListViewLayout layout = new ListViewLayout(activity);
        list = layout.getListView();
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(30, "row")));
        list.setHeaderMoveListener(this);
        list.setXListViewListener(this);
        activity.setContentView(layout);
        // Lays out the list before the first touch so the header can measure itself.
        shadowOf(Looper.getMainLooper()).idle();
        touch(MotionEvent.ACTION_DOWN, 100);
        return activity;
    }

    private void touch(int action, float at) {
        y = at;
        // Every event sits at x 50 with time and meta state 0; only the action and y vary.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, at, 0));
    }

    /** Pulls the header by that many px (the finger moves 1.8 times as far). */
    private void pull(int px) {
        // For example, pull(30) moves the finger 30 * 1.8 + 0.5 = 54.5 px; the 0.5 offsets
        // truncation of the header height.
        touch(MotionEvent.ACTION_MOVE, y + px * 1.8f + 0.5f);
    }

    private void idle(int ms) {
        // Advances the main looper clock by ms, running animations and delayed tasks that fall
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private int last() {
        return heights.get(heights.size() - 1);
    }

    @Test
    public void hintFollowsThePullAndHeightIsReported() {
        show("");
        TextView hint = list.findViewById(R.id.xlistview_header_hint_textview);
        int refreshHeight = SizeUtils.dp2px(60);
        // Half the refresh height: the header reports exactly that height and still shows the
        // normal hint.
        pull(refreshHeight / 2);
        assertEquals(refreshHeight / 2, last());
        assertEquals(list.getContext().getString(R.string.xlistview_header_hint_normal), hint.getText().toString());
        // A further full-height pull crosses the threshold and switches to the ready hint.
        pull(refreshHeight);
        assertEquals(list.getContext().getString(R.string.xlistview_header_hint_ready), hint.getText().toString());
        // Releasing at the same y switches to the loading hint and calls onRefresh once.
        touch(MotionEvent.ACTION_UP, y);
        String loading = list.getContext().getString(R.string.xlistview_header_hint_loading);
        assertEquals(loading, hint.getText().toString());
        // Only two texts reach the listener: a fixed English ready text, then the loading string.
        assertEquals("[Release to refresh, " + loading + "]", texts.toString());
        assertEquals(1, refreshes);
        // Within 300 ms the header settles at the refresh height; after stopRefresh it collapses
        // to 0.
        idle(300);
        assertEquals(refreshHeight, last());
        list.stopRefresh();
        idle(300);
        assertEquals(0, last());

        // Pulling upward on a collapsed header keeps it at 0, and the release does not refresh.
        pull(-10);
        assertEquals(0, last());
        touch(MotionEvent.ACTION_UP, y);
        assertEquals(1, refreshes);
    }

    @Test
    public void style3ArrowGrowsWithThePullAndSpinsWhileRefreshing() {
        show("3");
        View arrow = list.findViewById(R.id.xlistview_header_arrow);
        int size = SizeUtils.dp2px(35);
        int refreshHeight = SizeUtils.dp2px(60);
        pull(refreshHeight / 2);
        ViewGroup.LayoutParams params = arrow.getLayoutParams();
        // Width is size * (0.2 + h / H) and height is size * h / H. At h = H / 2 that gives 0.7 *
        // size by 0.5 * size.
        assertEquals((int) (size * (0.2 + 1.0 * last() / refreshHeight)), params.width);
        assertEquals((int) (size * (1.0 * last() / refreshHeight)), params.height);
        pull(refreshHeight);
        // Past the threshold both sides are capped at size, although the width formula alone would
        // exceed it.
        assertEquals(size, params.width);
        assertEquals(size, params.height);
        assertEquals(0f, arrow.getRotation(), 0f);
        touch(MotionEvent.ACTION_UP, y);
        idle(100);
        // After 100 ms of refreshing the arrow is expected to have rotated to 359 degrees.
        assertEquals(359f, arrow.getRotation(), 0f);
    }

    @Test
    public void mxuSunRisesToTheTopCentreAndDropsToTheRightWhenDone() {
        show("4");
        SVGAImageView sun = list.findViewById(R.id.xlistview_header_arrow);
        // The SVGA drawable loads asynchronously, so the test waits for it before pulling.
        Await.until(() -> sun.getDrawable() != null);
        int refreshHeight = SizeUtils.dp2px(60);
        pull(refreshHeight / 2);
        assertTrue(sun.isAnimating());
        // Mid-pull, the sun is animating and still left of its top target x = 240 - toDip(10).
        assertTrue(sun.getX() < 480 / 2 - Util.toDip(10));
        pull(refreshHeight);
        // At full pull it sits at the top centre: x = 480 / 2 - toDip(10) and y = toDip(10).
        assertEquals(480 / 2 - Util.toDip(10), sun.getX(), 0f);
        assertEquals(Util.toDip(10), sun.getY(), 0f);
        touch(MotionEvent.ACTION_UP, y);
        list.stopRefresh();
        idle(1000);
        // One second after stopRefresh it has moved to x = 480 - toDip(10) and stopped animating.
        assertEquals(480 - Util.toDip(10), sun.getX(), 0f);
        assertFalse(sun.isAnimating());
    }
}
