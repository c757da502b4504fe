/*
 * Adapts the SDK's TaskExecutor interface by passing each submitted Runnable straight to a pool
 * built from ExecutorFactory.
 */
package app.stats.executor;

import sdk.core.statistics.TaskExecutor;
import sdk.core.statistics.concurrent.ExecutorFactory;

public class ExecutorTaskRunner implements TaskExecutor {
    public ExecutorFactory.Pool executor = new ExecutorFactory.Pool();

    @Override
    public void execute(Runnable run) {
        executor.execute(run);
    }
}
