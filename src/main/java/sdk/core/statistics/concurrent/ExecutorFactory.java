package sdk.core.statistics.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors of the statistics SDK.
 */
public class ExecutorFactory {

    /** One background thread for all statistics work, so stores and uploads run one at a time. */
    private static final ExecutorService STATISTICS_THREAD = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "statistics");
        thread.setDaemon(true);
        return thread;
    });

    /** Every Pool hands its work to the one statistics thread. */
    public static class Pool implements Executor {

        @Override
        public void execute(Runnable runnable) {
            STATISTICS_THREAD.execute(runnable);
        }
    }
}
