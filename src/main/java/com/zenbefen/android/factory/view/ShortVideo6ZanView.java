package com.zenbefen.android.factory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenbefen.android.factory.modshortvideostyle6.R;
import com.zenbefen.android.util.SizeUtils;

/**
 * A layer over the videos that likes on a double tap: the second tap within the double-tap time
 * shows a heart where it came and calls the listener, and is not passed on; every other touch
 * goes through to the views below (the first tap still reaches the player).
 */
public class ShortVideo6ZanView extends FrameLayout {

    private IZanLayoutClickListener listener;
    private long lastDown;

    public interface IZanLayoutClickListener {
        void zanActionNext();
    }

    public ShortVideo6ZanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZanLayoutClickListener(IZanLayoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a gesture whose down returned true sends moves and ups here, so in practice this
        // consumes the rest of a second tap's gesture.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        // A down counts as the second tap when it comes within the double-tap timeout of the
        // remembered down; lastDown 0 means there is none.
        boolean second = lastDown != 0 && event.getEventTime() - lastDown <= ViewConfiguration.getDoubleTapTimeout();
        // Clearing after a second tap means a third quick tap starts a new pair rather than liking
        // again.
        lastDown = second ? 0 : event.getEventTime();
        // The first tap is not consumed, so it and its gesture reach the views below.
        if (!second) {
            return false;
        }
        showHeart(event.getX(), event.getY());
        if (listener != null) {
            listener.zanActionNext();
        }
        return true;
    }

    private void showHeart(float x, float y) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.short_video_6_praised);
        int size = SizeUtils.dp2px(80);
        addView(heart, new LayoutParams(size, size));
        // Centres the heart on the tap: at a density of 3, size is 240 px and the heart's left
        // edge is x - 120.
        heart.setX(x - size / 2f);
        heart.setY(y - size / 2f);
        // The heart removes itself when the 600 ms fade ends, so repeated double taps leave no
        // views behind.
        heart.animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(600).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(heart);
            }
        });
    }
}
