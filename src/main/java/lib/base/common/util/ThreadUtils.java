/*
 * Runs tasks off the calling thread on one shared pool; execute and runInBackground behave the
 * same.
 */
package lib.base.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks off the main thread on a shared pool of daemon threads.
 */
public class ThreadUtils {

    private static final AtomicInteger COUNT = new AtomicInteger();

    /**
     * A cached pool makes threads as needed and reuses idle ones. They are named with a rising
     * counter and are daemons, so they never keep the JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ThreadUtils-" + COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
