package com.zenbefen.android.factory.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets one click through and drops the clicks that follow it within half a
 * second (a double tap opens one page, not two).
 */
public abstract class OnClickEffectiveListener implements View.OnClickListener {

    private static final long INTERVAL = 500;
    /**
     * This starts one interval back, so the first click always passes, even with a small uptime.
     */
    private long lastClick = -INTERVAL;

    public abstract void onClickEffective(View v);

    @Override
    public void onClick(View v) {
        // Uptime does not jump when the wall clock is changed.
        long now = SystemClock.uptimeMillis();
        if (now - lastClick >= INTERVAL) {
            lastClick = now;
            onClickEffective(v);
        }
    }
}
