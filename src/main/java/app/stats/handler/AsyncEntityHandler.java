/*
 * Base class for the statistics handlers. schedule wraps each entity in a Runnable and submits it
 * to the stored TaskExecutor, so a subclass supplies only handleEntity. getScheduler exposes that
 * same executor.
 */
package app.stats.handler;

import com.eltetix.statisticssdklib.beans.AbsStatisticsEntity;

import sdk.core.statistics.StatisticsJob;
import sdk.core.statistics.TaskExecutor;

public abstract class AsyncEntityHandler<T extends AbsStatisticsEntity> implements StatisticsJob<T> {
    public TaskExecutor dispatcher;

    public AsyncEntityHandler(TaskExecutor executor) {
        this.dispatcher = executor;
    }

    @Override
    public TaskExecutor getScheduler() {
        return dispatcher;
    }

    public abstract void handleEntity(T entity);

    @Override
    public void schedule(final T entity) {
        // The entity parameter is final so the anonymous Runnable can capture it; handleEntity
        // runs only when the executor runs this task.
        dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                handleEntity(entity);
            }
        });
    }
}
