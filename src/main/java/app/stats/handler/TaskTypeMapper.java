/*
 * Converts a job tag into the numeric data type used for that statistic. Retry tags share the
 * number of their base tag.
 */
package app.stats.handler;

public class TaskTypeMapper {
    // Maps a task type name to its data type; -1 for unknown types.
    public static int resolveTaskType(String taskType) {
        // A null taskType throws NullPointerException here. PROPERTY_STATISTIC_TASK has no case,
        // so it yields -1 here even though TaskFactoryImpl builds a job for it.
        switch (taskType) {
            case "BUY_STATISTIC_TASK":
            case "BUY_STATISTIC_TASK_RETRY":
                return 1;

            case "COMMERCE_STATISTIC_TASK":
            case "COMMERCE_STATISTIC_TASK_RETRY":
                return 2;

            case "LIVE_STATISTIC_TASK":
            case "LIVE_STATISTIC_TASK_RETRY":
                return 0;

            case "PERIODIC_STATISTIC_TASK":
            case "PERIODIC_STATISTIC_TASK_RETRY":
                return 3;
        }
        return -1;
    }
}
