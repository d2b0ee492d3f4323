/*
 * Touches and scrolling drive the list's two loads. onInterceptTouchEvent and onTouchEvent share
 * trackPull, which decides when a gesture becomes a pull. The pull's distance, stored in offset,
 * moves the list, the state layout and the refresh text down together, and releasing far enough
 * calls startRefresh. Downward scrolls reach checkLoadMore, which adds the footer row and asks for
 * the next page. The refreshing and loadingMore flags keep the two loads from overlapping. Rows
 * wraps the caller's adapter, and all row changes pass through it with positions shifted past the
 * header.
 */
package com.zenbefen.android.factory.views.smartrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.app4x.R;
import com.zenbefen.android.factory.smartrefresh.listener.SmartRecycleMoveListener;
import com.zenbefen.android.factory.views.listener.OnSearchContentListener;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;

/**
 * A vertical list with pull-to-refresh at its top and load-more at its end, both asked of the
 * SmartRecyclerDataLoadListener (onLoadMore(this, true) and onLoadMore(this, false)). While a
 * refresh finds the list empty it shows a loading view; showData, showEmpty, showFailure and
 * stopRefresh end the refresh or load-more under way. The empty and failure views take the list's
 * place (a tap on the failure view refreshes; both can be pulled). An optional header view is the
 * list's first row, and a "loading" row is its last while more is loaded; neither is counted by
 * the adapter.
 */
public class SmartRecyclerViewLayout extends FrameLayout implements SmartRecyclerListener {

    /**
     * These two types sit at the very bottom of the int range, so Rows can tell them from the
     * adapter's own view types unless the adapter uses these exact values.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    /**
     * STATE_NONE shows the list; each other state hides it behind the state layout.
     */
    private static final int STATE_NONE = 0, STATE_LOADING = 1, STATE_EMPTY = 2, STATE_FAILURE = 3;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final TextView refreshView;
    private final View stateLayout;
    private final ImageView stateImage;
    private final TextView stateText;
    private final TextView loadMoreView;
    /**
     * This is the pull distance at which a release refreshes, and the offset held while a refresh
     * runs.
     */
    private final int headerHeight;
    private final int touchSlop;
    private final int textColor;

    private BaseSimpleSmartRecyclerAdapter<?, ?> adapter;
    /**
     * Rows, not the caller's adapter, is what the RecyclerView holds; it is non-null exactly when
     * adapter has been set.
     */
    private Rows rows;
    private View headerView;
    private SmartRecyclerDataLoadListener dataLoadListener;
    private SmartRecycleMoveListener moveListener;
    private OnSearchContentListener onSearchContentListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    private float downX;
    /**
     * Once a drag starts, downY is moved by touchSlop, so offset grows from about zero instead of
     * jumping.
     */
    private float downY;
    private int offset;
    /**
     * Only one animation runs at a time, because animateOffset cancels the previous one.
     */
    private ValueAnimator offsetAnimator;
    private int state = STATE_NONE;
    private String emptyTip;
    private int emptyTipColor;
    private int emptyImg = R.drawable.smart_rv_empty;

    public SmartRecyclerViewLayout(Context context) {
        this(context, null);
    }

    public SmartRecyclerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the inflated views become children of this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.smart_rv_layout, this, true);
        recyclerView = findViewById(R.id.smart_rv_list);
        refreshView = findViewById(R.id.smart_rv_refresh_tv);
        stateLayout = findViewById(R.id.smart_rv_state_layout);
        stateImage = findViewById(R.id.smart_rv_state_iv);
        stateText = findViewById(R.id.smart_rv_state_tv);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.smart_rv_header_height);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textColor = getResources().getColor(R.color.smart_rv_text);
        emptyTipColor = textColor;
        emptyTip = context.getString(R.string.smart_rv_empty);

        // A single instance is reused, moved into whichever footer box is bound.
        loadMoreView = new TextView(context);
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setTextColor(textColor);
        loadMoreView.setText(R.string.smart_rv_loading);
        // A header height of 80 px gives 20 px above and below the text.
        loadMoreView.setPadding(0, headerHeight / 4, 0, headerHeight / 4);

        stateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps count only on the failure view; taps on the empty or loading view do
                // nothing.
                if (state == STATE_FAILURE) {
                    startRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only scrolls toward the end check for load-more, so a list too short to scroll
                // never asks for a next page this way.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public void setAdapter(BaseSimpleSmartRecyclerAdapter<?, ?> adapter) {
        // Unregistering the old wrapper's observer stops the old adapter from notifying rows the
        // list no longer shows. The adapter must not be null, since Rows registers on it at once.
        if (rows != null) {
            rows.detach();
        }
        this.adapter = adapter;
        rows = new Rows(adapter);
        recyclerView.setAdapter(rows);
    }

    public BaseSimpleSmartRecyclerAdapter<?, ?> getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setSmartRecycleDataLoadListener(SmartRecyclerDataLoadListener listener) {
        this.dataLoadListener = listener;
    }

    public void setSmartRecycleMoveListener(SmartRecycleMoveListener listener) {
        this.moveListener = listener;
    }

    public void setOnSearchContentListener(OnSearchContentListener listener) {
        this.onSearchContentListener = listener;
    }

    /**
     * This flag is read only by canPull; startRefresh called directly still refreshes.
     */
    public void setPullRefreshEnable(boolean enable) {
        this.pullRefreshEnable = enable;
    }

    /**
     * This flag is read only by checkLoadMore.
     */
    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    /**
     * The tip, its colour and the image are read by showState, so they apply the next time the
     * empty view is shown.
     */
    public void setEmpty_tip(String tip) {
        this.emptyTip = tip;
    }

    public void setEmptyTipColor(int color) {
        this.emptyTipColor = color;
    }

    public void setEmptyImg(int resId) {
        this.emptyImg = resId;
    }

    /**
     * Makes the view the list's first row, in place of the header set before.
     */
    public void setHeaderView(View view) {
        headerView = view;
        // Rows reads headerView on each call, so a header set before setAdapter still appears once
        // an adapter is set.
        if (rows != null) {
            rows.notifyDataSetChanged();
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public void removeHeaderView() {
        if (headerView == null) {
            return;
        }
        // Removing the view from its box lets it be added to another parent later.
        if (headerView.getParent() != null) {
            ((ViewGroup) headerView.getParent()).removeView(headerView);
        }
        headerView = null;
        if (rows != null) {
            rows.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes as a pull would: shows the loading view when the list is empty, else the
     * refreshing header, and asks the listener for the first page.
     */
    public void startRefresh() {
        // Setting refreshing first blocks canPull and checkLoadMore for the whole refresh.
        // stopLoadMore drops a pending load-more and its footer.
        refreshing = true;
        stopLoadMore();
        if (adapter == null || adapter.getAdapterItemCount() == 0) {
            showState(STATE_LOADING);
            animateOffset(0);
        } else {
            refreshView.setText(R.string.smart_rv_refreshing);
            animateOffset(headerHeight);
        }
        // The view state is set before the call, so a listener that answers at once, such as with
        // showData, leaves its own state showing.
        if (dataLoadListener != null) {
            dataLoadListener.onLoadMore(this, true);
        }
    }

    /**
     * Ends the refresh or load-more under way (a loading view gives way to the list).
     */
    public void stopRefresh() {
        refreshing = false;
        stopLoadMore();
        animateOffset(0);
        // An empty or failure view stays up; only the loading view is cleared.
        if (state == STATE_LOADING) {
            showState(STATE_NONE);
        }
    }

    /**
     * Ends the load and shows the list; with checkEmpty, a list without items shows the empty
     * view instead.
     */
    @Override
    public void showData(boolean checkEmpty) {
        if (checkEmpty && (adapter == null || adapter.getAdapterItemCount() == 0)) {
            // showEmpty calls stopRefresh itself.
            showEmpty();
            return;
        }
        stopRefresh();
        showState(STATE_NONE);
    }

    @Override
    public void showEmpty() {
        stopRefresh();
        showState(STATE_EMPTY);
    }

    public void showFailure() {
        stopRefresh();
        showState(STATE_FAILURE);
    }

    private void showState(int newState) {
        state = newState;
        stateLayout.setVisibility(newState == STATE_NONE ? GONE : VISIBLE);
        // The list is INVISIBLE, not GONE. canPull treats any non-VISIBLE list as at its top, so
        // the state views can be pulled.
        recyclerView.setVisibility(newState == STATE_NONE ? VISIBLE : INVISIBLE);
        findViewById(R.id.smart_rv_state_progress).setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        // STATE_EMPTY takes emptyImg and STATE_FAILURE the failure drawable. Any other state gives
        // 0, which hides the image.
        int image = newState == STATE_EMPTY ? emptyImg : newState == STATE_FAILURE ? R.drawable.smart_rv_failure : 0;
        stateImage.setVisibility(image != 0 ? VISIBLE : GONE);
        if (image != 0) {
            stateImage.setImageResource(image);
        }
        stateText.setText(newState == STATE_EMPTY ? emptyTip
                : getContext().getString(newState == STATE_FAILURE ? R.string.smart_rv_failure : R.string.smart_rv_loading));
        stateText.setTextColor(newState == STATE_EMPTY ? emptyTipColor : textColor);
    }

    private void checkLoadMore() {
        // The last row includes the header. With a header and 10 items there are 11 rows, so the
        // check passes once position 10 is visible. When rows is not null, adapter is not null
        // either.
        if (!pullLoadEnable || refreshing || loadingMore || dataLoadListener == null || rows == null
                || adapter.getAdapterItemCount() == 0
                || layoutManager.findLastVisibleItemPosition() < rows.getItemCount() - 1) {
            return;
        }
        // Setting the flag now stops later scroll steps, run before the posted task, from queuing
        // a second request.
        loadingMore = true;
        // Rows change after the scroll step, not inside it.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The flag is checked again because startRefresh or stopRefresh may have cleared
                // it before this task ran.
                if (loadingMore) {
                    rows.showFooter(true);
                    dataLoadListener.onLoadMore(SmartRecyclerViewLayout.this, false);
                }
            }
        });
    }

    private void stopLoadMore() {
        loadingMore = false;
        if (rows != null) {
            rows.showFooter(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each ACTION_DOWN inside the layout reaches the listener before any child sees it; the
        // event is still passed on.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && onSearchContentListener != null) {
            onSearchContentListener.onContentTouch();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canPull() {
        // Pulling is allowed when the list is hidden behind a state view, or when it cannot scroll
        // further up.
        return pullRefreshEnable && !refreshing && dataLoadListener != null
                && (recyclerView.getVisibility() != VISIBLE || !recyclerView.canScrollVertically(-1));
    }

    /**
     * Follows a gesture; true once it has become a pull of the list's top.
     */
    private boolean trackPull(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = ev.getY() - downY;
            // A drag starts only when the downward move passes touchSlop and exceeds the sideways
            // move. With a slop of 16, moving 20 down and 5 across starts a drag; 20 down and 25
            // across does not.
            if (dy > touchSlop && dy > Math.abs(ev.getX() - downX) && canPull()) {
                dragging = true;
                // With a slop of 16, a finger 20 px below the down point gives an offset of (20 −
                // 16) / 2 = 2 px rather than 10.
                downY += touchSlop;
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes the rest of the gesture from the list child and sends it to
        // onTouchEvent.
        return trackPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Tracking here covers gestures that no child took at ACTION_DOWN, which come straight to
        // this method.
        trackPull(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning canPull keeps the gesture's later events only when a pull could start.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The offset is half the finger's travel and never negative. A finger 200 px
                    // below the shifted downY gives an offset of 100.
                    setOffset((int) Math.max(0, (ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // startRefresh keeps the offset at headerHeight; a shorter pull springs back
                    // to 0.
                    if (offset >= headerHeight) {
                        startRefresh();
                    } else {
                        animateOffset(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void setOffset(int value) {
        offset = value;
        recyclerView.setTranslationY(value);
        stateLayout.setTranslationY(value);
        // The refresh text sits headerHeight above its laid-out place. It reaches that place when
        // offset equals headerHeight, and it is hidden at 0.
        refreshView.setTranslationY(value - headerHeight);
        refreshView.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        // While refreshing, the text stays as startRefresh set it, so animation steps do not
        // replace it.
        if (!refreshing) {
            refreshView.setText(value >= headerHeight ? R.string.smart_rv_release : R.string.smart_rv_pull);
        }
        if (moveListener != null) {
            // The listener gets every offset, both dragged and animated.
            moveListener.onMove(value);
        }
    }

    private void animateOffset(int target) {
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        // Cancelling leaves offset at the last applied value, so the new animation starts from
        // where the old one stopped.
        if (offset == target) {
            return;
        }
        offsetAnimator = ValueAnimator.ofInt(offset, target).setDuration(200);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        offsetAnimator.start();
    }

    /**
     * The rows that the list shows: the header, the adapter's rows, the load-more row.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final BaseSimpleSmartRecyclerAdapter items;
        private boolean footerShown;
        // Item positions are forwarded shifted by the header row. With a header, an item inserted
        // at index 0 becomes row 1.
        private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headerCount(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headerCount(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headerCount(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headerCount(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                // A move is sent as a full change rather than a shifted move.
                notifyDataSetChanged();
            }
        };

        Rows(BaseSimpleSmartRecyclerAdapter items) {
            this.items = items;
            items.registerAdapterDataObserver(observer);
        }

        void detach() {
            items.unregisterAdapterDataObserver(observer);
        }

        int headerCount() {
            return headerView != null ? 1 : 0;
        }

        void showFooter(boolean shown) {
            if (footerShown != shown) {
                footerShown = shown;
                // The footer row directly follows the last item. With a header and 10 items, it is
                // inserted at 11. An unchanged flag sends nothing, so repeated stopLoadMore calls
                // are harmless.
                int position = headerCount() + items.getItemCount();
                if (shown) {
                    notifyItemInserted(position);
                } else {
                    notifyItemRemoved(position);
                }
            }
        }

        @Override
        public int getItemCount() {
            return headerCount() + items.getItemCount() + (footerShown ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) {
                return TYPE_HEADER;
            }
            int index = position - headerCount();
            // Any index past the items is the footer.
            return index < items.getItemCount() ? items.getItemViewType(index) : TYPE_FOOTER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header and footer rows get an empty box from the adapter's getViewHolder; the box is
            // filled when the row is bound.
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                FrameLayout box = new FrameLayout(parent.getContext());
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return items.getViewHolder(box);
            }
            return items.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_HEADER || type == TYPE_FOOTER) {
                View view = type == TYPE_HEADER ? headerView : loadMoreView;
                ViewGroup box = (ViewGroup) holder.itemView;
                // A view can have only one parent, so it leaves any other box first. The box is
                // emptied in case it still holds a replaced header.
                if (view.getParent() != box) {
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    box.removeAllViews();
                    box.addView(view);
                }
            } else {
                // Item positions are row positions minus the header row.
                items.onBindViewHolder(holder, position - headerCount());
            }
        }
    }
}
