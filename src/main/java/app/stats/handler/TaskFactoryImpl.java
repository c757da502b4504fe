/*
 * Builds upload jobs from a job tag for the android-job scheduler. Each statistic type has a plain
 * tag and a _RETRY tag, and both map to the same job class, so a retry runs the same upload logic.
 * Tags with no match get null.
 */
package app.stats.handler;

import app.statistics.upload.task.ActionUploadTask;
import app.statistics.upload.task.BuyUploadTask;
import app.statistics.upload.task.CommerceUploadTask;
import app.statistics.upload.task.LiveStatisticJob;
import app.statistics.upload.task.PropertyStatisticJob;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

public class TaskFactoryImpl implements JobCreator {
    @Override
    public Job create(String taskType) {
        // Switching on a String throws NullPointerException when taskType is null.
        switch (taskType) {
            case "BUY_STATISTIC_TASK":
            case "BUY_STATISTIC_TASK_RETRY":
                return new BuyUploadTask();
            case "COMMERCE_STATISTIC_TASK":
            case "COMMERCE_STATISTIC_TASK_RETRY":
                return new CommerceUploadTask();
            case "LIVE_STATISTIC_TASK":
            case "LIVE_STATISTIC_TASK_RETRY":
                return new LiveStatisticJob();
            case "PROPERTY_STATISTIC_TASK":
            case "PROPERTY_STATISTIC_TASK_RETRY":
                return new PropertyStatisticJob();
            case "PERIODIC_STATISTIC_TASK":
            case "PERIODIC_STATISTIC_TASK_RETRY":
                return new ActionUploadTask();
        }
        // Returning null tells the job manager that this creator has no job for the tag.
        return null;
    }
}
