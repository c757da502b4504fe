/*
 * Schedules a one-time next-day retention event through the job scheduler library and records
 * progress in default preferences: a target time one day after the first scheduling, a flag that
 * the job has run and a flag that the event was sent. scheduleJob computes the delay from those
 * values, and onRunJob sets both flags around the tracking call.
 */
package app.common.util;

import app.daemon.AbstractDaemonApplication;
import storage.prefs.local.core.PrefsStore;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import a.earn.network.utils.LogUtil;

import android.content.Context;

import com.reyun.tracking.sdk.Tracking;

import java.util.Map;

/**
 * 定时打点任务
 */

public class TrackerJob extends Job {

    /**
     * 设置 记录事件 任务是否运行完毕
     */
    public static void setEventJobDone(boolean var) {
        PrefsStore.getDefault().putBoolean4("sub_job_event", var);
    }

    public static long getTargetTime() {
        return PrefsStore.getDefault().getLong("sub_job_target_time", -1L);
    }

    public static void setScheduleJobDone(boolean var) {
        PrefsStore.getDefault().putBoolean4("sub_job_sechedule", var);
    }

    public static boolean isEventJobDone() {
        return PrefsStore.getDefault().getBoolean("sub_job_event", false);
    }

    /**
     * 判断 是否运行完毕
     *
     * @return boolean
     */
    public static boolean isScheduleJobDone() {
        return PrefsStore.getDefault().getBoolean("sub_job_sechedule", false);
    }

    /**
     * 调度次日留存打点任务
     */
    public static void scheduleJob() {
        // The target is stored only on the first call, so rescheduling on later launches keeps
        // counting from that first moment.
        boolean isSave = PrefsStore.getDefault().getBoolean("is_save_job_target_time", false);
        if (!isSave) {
            saveTargetTime();
            PrefsStore.getDefault().putBoolean4("is_save_job_target_time", true);
        }

        boolean isDone = isScheduleJobDone();
        long timeOut = 2000;
        if (isEventJobDone()) {
            LogUtil.d("TrackerJob", "已经上传过不再上传 ");
            return;
        }

        // The job ran but the event flag was never set, so it is retried after 2 seconds.
        if (isDone) {
            LogUtil.d("TrackerJob", "执行过该定时任务，但是没上传成功 ");
            timeOut = 2000L;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long targetTime = getTargetTime();
            if (targetTime == -1L) {
                LogUtil.e("TrackerJob", "执行出错 定时时间失效");
                return;
            }


            // Example: a target 86,400,000 ms after the first call, rescheduled 3,600,000 ms
            // later, gives 82,800,000 plus 2,000 = 82,802,000 ms; a passed target runs after 2
            // seconds.
            if (currentTimeMillis > targetTime) {
                timeOut = 2000L;
                LogUtil.d("TrackerJob", "超过要上传的时间，立即执行 ");
            } else {
                timeOut = targetTime - currentTimeMillis;

                timeOut += 2000;
            }
        }
        JobRequest.Builder builder = new JobRequest.Builder("track_log_job_tag");
        builder.setExact(timeOut);
        // Updating the current request replaces a pending job with the same tag, so repeated calls
        // do not queue duplicates.
        builder.setUpdateCurrent(true);
        JobRequest task = builder.build();
        task.schedule();
    }

    public static void saveTargetTime() {
        long targetTime = System.currentTimeMillis();

        targetTime += 24 * 60 * 60 * 1000;
        PrefsStore.getDefault().putLong3("sub_job_target_time", targetTime);
    }

    @Override
    public Job.Result onRunJob(Job.Params jobParams) {
        LogUtil.d("TrackerJob", "执行TrackerJob任务,开始24小时次日留存打点");
        // The run flag is set before tracking, so if the event flag is never reached, the next
        // scheduleJob retries quickly.
        setScheduleJobDone(true);
        trackEvent(AbstractDaemonApplication.getInstance(), "af_next_day_retain", null);
        setEventJobDone(true);
        return Job.Result.SUCCESS;
    }

    public static void trackEvent(Context context, String earningEvent, final Map<String, Object> eventValues) {
        Tracking.setEvent(earningEvent, eventValues);
    }
}
