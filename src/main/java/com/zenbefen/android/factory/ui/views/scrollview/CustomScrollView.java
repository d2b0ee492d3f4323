/*
 * Reports the vertical scroll offset to a listener on every touch event. After the finger lifts,
 * it keeps sampling the offset every 5 ms until two reads match, so the listener also sees
 * movement that continues after release. The Handler and onTouchEvent share lastScrollY: a touch
 * records the current offset, and the polling loop advances it.
 */
package com.zenbefen.android.factory.ui.views.scrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
    
    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int lastScrollY;

    // Keeps polling the scroll position while it still changes (e.g. during a fling)
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	int scrollY =getScrollY();
            // The loop stops at the first sample that equals the previous one, and the listener
            // still gets that value below. So a fling ending at 340 reports 340 once more after
            // the last change.
            if (lastScrollY!=scrollY) {
                lastScrollY =scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (onScrollListener!=null) {
                onScrollListener.onScroll(scrollY);
            }
        }

    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
		
        if (onScrollListener != null) {
            // Recording the offset here gives the polling loop its starting value to compare
            // against after release.
            lastScrollY = getScrollY();
            onScrollListener.onScroll(lastScrollY);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
				
                // Only ACTION_UP starts the polling loop. Its first sample is taken 5 ms after
                // release and compared with the offset recorded just above.
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollListener {
        public void onScroll(int scrollY);
    }

}
