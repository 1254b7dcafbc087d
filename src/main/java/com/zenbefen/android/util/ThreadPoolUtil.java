/*
 * Starts a periodic task on a new single-thread scheduler and returns that scheduler, which the
 * caller must keep and later pass to releaseThreadPool to stop the task.
 */
package com.zenbefen.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {

    /** Runs the task every periodMs after delayMs, on its own thread, until released. */
    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable task, long delayMs, long periodMs) {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.scheduleAtFixedRate(task, delayMs, periodMs, TimeUnit.MILLISECONDS);
        return executor;
    }

    /**
     * shutdownNow interrupts a task that is running and drops later runs; a null executor throws
     * NullPointerException.
     */
    public static void releaseThreadPool(ScheduledExecutorService executor) {
        executor.shutdownNow();
    }
}
