package com.zenvetia.diibear.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's pool for blocking work off the main thread (downloads). After {@link #shutdown()} the next
 * task starts a new pool.
 */
public class ThreadPool {
    private static ExecutorService executor = Executors.newFixedThreadPool(3);

    public static synchronized void execute(Runnable task) {
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(3);
        }
        executor.execute(task);
    }

    /** Drops the tasks not started yet and interrupts the running ones. */
    public static synchronized void shutdown() {
        executor.shutdownNow();
    }
}
