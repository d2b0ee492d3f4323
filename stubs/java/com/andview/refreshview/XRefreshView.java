/*
 * A drag starts only once a move passes the touch slop in a direction the content can no longer
 * scroll: down needs pull-refresh on, a header and no load running, and up needs pull-load on, a
 * footer and no refresh running. The finger's travel is divided by 1.8 into the shared offset,
 * which is clamped at 0 on the side where the drag began. moveTo lays the children out again at
 * once from that offset and flips the ready states. release turns a ready pull into a refresh or a
 * load and springs the offset over 250 ms to the header's height, the footer's negative height, or
 * 0.
 */
package com.andview.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.andview.refreshview.callback.IFooterCallBack;
import com.andview.refreshview.callback.IHeaderCallBack;
import com.andview.refreshview.listener.RecyclerHeaderMoveListener;

/**
 * Stand-in for XRefreshView (the library is not served): a small pull-to-refresh container. Its
 * children other than the header and footer are the content, which fills it. Pulled down while
 * the content is at its top, the header (a custom view that implements IHeaderCallBack) comes
 * into view above the content and is told each move; released past its height, it refreshes
 * (listener.onRefresh) until stopRefresh, stays the pinned time (ms) and springs back. With
 * pull-load on, the content pulled up at its end shows the footer (an IFooterCallBack view); a
 * release past its height loads more (listener.onLoadMore) until stopLoadMore.
 */
public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float RESISTANCE = 1.8f;
    private static final int SPRING_TIME = 250;

    private View header;
    private View footer;
    private IHeaderCallBack headerCallBack;
    private IFooterCallBack footerCallBack;
    private RecyclerHeaderMoveListener headerMoveListener;
    private XRefreshViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loading;
    private boolean headerReady;
    private boolean footerReady;
    private boolean dragging;
    private boolean pullingDown;
    /** How far the content is moved: down (> 0) under the header, up (< 0) over the footer. */
    private int offset;
    private int pinnedTime;
    private float downY;
    private float lastY;
    private final int touchSlop;
    private ValueAnimator spring;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** How long (ms) the header stays after a refresh ends. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    public void setCustomHeaderView(View view) {
        if (!(view instanceof IHeaderCallBack)) {
            throw new IllegalArgumentException("the header must implement IHeaderCallBack");
        }
        removeView(header);
        header = view;
        headerCallBack = (IHeaderCallBack) view;
        headerCallBack.setHeaderMoveListener(headerMoveListener);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (!pullRefreshEnable) {
            headerCallBack.hide();
        }
    }

    public void setCustomFooterView(View view) {
        if (!(view instanceof IFooterCallBack)) {
            throw new IllegalArgumentException("the footer must implement IFooterCallBack");
        }
        removeView(footer);
        footer = view;
        footerCallBack = (IFooterCallBack) view;
        footerCallBack.show(pullLoadEnable);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (headerCallBack != null) {
            if (enable) {
                headerCallBack.show();
            } else {
                headerCallBack.hide();
            }
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (footerCallBack != null) {
            footerCallBack.show(enable);
        }
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setHeaderMoveListener(RecyclerHeaderMoveListener listener) {
        headerMoveListener = listener;
        if (headerCallBack != null) {
            headerCallBack.setHeaderMoveListener(listener);
        }
    }

    public void stopRefresh() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        headerCallBack.onStateFinish(true);
        headerCallBack.setRefreshTime(System.currentTimeMillis());
        postDelayed(new Runnable() {
            @Override
            public void run() {
                springTo(0);
            }
        }, pinnedTime);
    }

    public void stopLoadMore() {
        if (!loading) {
            return;
        }
        loading = false;
        footerCallBack.onStateFinish(false);
        springTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean edge = child == header || child == footer;
            child.measure(exactWidth, edge ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = child == header ? offset - child.getMeasuredHeight() : child == footer ? height + offset : offset;
            child.layout(0, top, width, top + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            startDrag(ev.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev.getY());
                }
                if (dragging) {
                    int to = offset + (int) ((ev.getY() - lastY) / RESISTANCE);
                    lastY = ev.getY();
                    moveTo(pullingDown ? Math.max(0, to) : Math.min(0, to));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                dragging = false;
                break;
            default:
        }
        return true;
    }

    private void startDrag(float y) {
        float dy = y - downY;
        View content = null;
        for (int i = 0; i < getChildCount() && content == null; i++) {
            content = getChildAt(i) == header || getChildAt(i) == footer ? null : getChildAt(i);
        }
        boolean can = dy > 0 ? pullRefreshEnable && header != null && !loading
                && (content == null || !content.canScrollVertically(-1))
                : pullLoadEnable && footer != null && !refreshing && (content == null || !content.canScrollVertically(1));
        if (Math.abs(dy) > touchSlop && can) {
            dragging = true;
            pullingDown = dy > 0;
            lastY = downY;
            if (spring != null) {
                spring.cancel();
            }
        }
    }

    private void release() {
        if (offset > 0) {
            if (!refreshing && headerReady) {
                refreshing = true;
                headerCallBack.onStateRefreshing();
                if (listener != null) {
                    listener.onRefresh();
                }
            }
            springTo(refreshing ? headerCallBack.getHeaderHeight() : 0);
        } else if (offset < 0) {
            if (!loading && footerReady) {
                loading = true;
                footerCallBack.onStateRefreshing();
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
            springTo(loading ? -footerCallBack.getFooterHeight() : 0);
        }
    }

    private void springTo(int target) {
        if (spring != null) {
            spring.cancel();
        }
        spring = ValueAnimator.ofInt(offset, target);
        spring.setDuration(SPRING_TIME);
        spring.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        spring.start();
    }

    private void moveTo(int to) {
        int step = to - offset;
        offset = to;
        onLayout(false, getLeft(), getTop(), getRight(), getBottom());
        if (offset >= 0 && headerCallBack != null) {
            int height = headerCallBack.getHeaderHeight();
            headerCallBack.onHeaderMove(height == 0 ? 0 : (double) offset / height, offset, step);
            if (!refreshing && headerReady != offset > height) {
                headerReady = offset > height;
                if (headerReady) {
                    headerCallBack.onStateReady();
                } else {
                    headerCallBack.onStateNormal();
                }
            }
        }
        if (offset <= 0 && footerCallBack != null && !loading && footerReady != -offset > footerCallBack.getFooterHeight()) {
            footerReady = !footerReady;
            if (footerReady) {
                footerCallBack.onStateReady();
            }
        }
    }
}
