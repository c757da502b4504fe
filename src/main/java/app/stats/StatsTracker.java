/*
 * Wraps a statistics SDK: one-time initialization, a background job scheduled through JobManager,
 * and uploads of properties or actions. Each upload is followed by a broadcast.
 */
package app.stats;

import com.evernote.android.job.JobManager;
import app.common.util.TrackerJob;

import android.content.Context;

import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;
import com.eltetix.statisticssdklib.beans.ProtocolPropertyEntity;

public class StatsTracker {
    public static boolean initialized;

    public static void initSdk(Context context) {
        // The static flag makes repeat calls no-ops once the first call has set it.
        if (initialized) {
            return;
        }
        initialized = true;
        // The application context is passed, so the SDK does not hold the caller's activity.
        StatisticsSdk.init(context.getApplicationContext(), "http://cgi.stats.example/ss/cgi", context.getPackageName());
        StatisticsSdk.getInstance().log(false);
    }

    public static void registerJobs() {
        // Returns a TrackerJob only for its own tag; null lets other creators handle other tags.
        JobManager.instance().addJobCreator(tag -> {
            if ("track_log_job_tag".equals(tag)) {
                return new TrackerJob();
            }
            return null;
        });
        TrackerJob.scheduleJob();
    }

    public static void uploadProperty(String key, String value) {
        StatisticsSdk.getInstance().uploadStatistics(new ProtocolPropertyEntity(key, value));
        // The property-change broadcast follows the upload call.
        StatisticsSdk.getInstance().broadcastAction("action_property_change");
    }

    public static void uploadAction(ProtocolActionEntity entity) {
        StatisticsSdk.getInstance().uploadStatistics(entity);
        // Actions use the separate action_action_force broadcast.
        StatisticsSdk.getInstance().broadcastAction("action_action_force");
    }
}
