/*
 * Pairs each statistics entity class with a factory for the job that schedules it. registerJob
 * keeps one factory per class and replaces any earlier one. getJobScheduler asks the factory for a
 * job on every call. It throws IllegalStateException when no factory is registered or the factory
 * returns null. Lookup uses the exact class, so a subclass finds nothing unless it is registered
 * itself.
 */
package sdk.core.statistics;

import app.boost.base.core.util.Factory;

import com.eltetix.statisticssdklib.beans.AbsStatisticsEntity;

import java.util.HashMap;

public interface StatisticsJob<T extends AbsStatisticsEntity> {

    void schedule(T entity);

    TaskExecutor getScheduler();

    class JobRegistry {

        public static HashMap<Class<? extends AbsStatisticsEntity>,
                Factory<? extends StatisticsJob<? extends AbsStatisticsEntity>>> jobs = new HashMap<>();

        public static <T extends AbsStatisticsEntity> void registerJob(Class<T> clz,
                                                                       Factory<? extends StatisticsJob<T>> factory) {
            jobs.put(clz, factory);
        }

        public static <T extends AbsStatisticsEntity> StatisticsJob<AbsStatisticsEntity> getJobScheduler(Class<T> clz) {
            Factory<? extends StatisticsJob<? extends AbsStatisticsEntity>> factory = jobs.get(clz);
            StatisticsJob job = factory != null ? factory.create() : null;
            if (job == null) {
                throw new IllegalStateException("Cannot find statistic job scheduler for " + clz.getName());
            }
            return job;
        }
    }
}
