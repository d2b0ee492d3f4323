package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background threads.
 */
public class ThreadPoolUtil {

    /**
     * Unbounded: every task that finds no idle thread starts a new one.
     */
    private static final ExecutorService CACHED = Executors.newCachedThreadPool();

    public static void executeCachedThread(Runnable runnable) {
        CACHED.execute(runnable);
    }

    /**
     * One thread, so scheduled tasks run one at a time and a long task delays those due after it.
     */
    private static final java.util.concurrent.ScheduledExecutorService SCHEDULED = Executors.newScheduledThreadPool(1);

    /**
     * Runs the work on a pool thread after the delay (ms); the future cancels it.
     */
    public static java.util.concurrent.Future<String> executeScheduledThread(final Runnable runnable, long delay) {
        // Wrapped as a Callable only to give a Future<String>; its value is always null.
        return SCHEDULED.schedule(() -> {
            runnable.run();
            return null;
        }, delay, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Cancels the scheduled work (a run under way is not interrupted).
     */
    public static void releaseThreadPool(java.util.concurrent.Future<String> future) {
        if (future != null) {
            future.cancel(false);
        }
    }
}
