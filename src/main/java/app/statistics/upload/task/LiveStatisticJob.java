/*
 * Uploads stored live statistic snapshots in one batch and records the outcome on each row. The
 * static starters queue an immediate job under one of two tags, and runUpload reads that tag to
 * tell a retry run from a normal one. The work runs on the ProtocolLiveEntity dispatcher. On an
 * HTTP success it deletes the sent rows and passes the body to the callback; on failure it keeps
 * the rows and marks them so a later run can select them again.
 */
package app.statistics.upload.task;

import com.evernote.android.job.JobRequest;
import com.evernote.android.job.Job;
import sdk.core.statistics.StatisticsLogger;
import app.packages.DateUtils2;
import app.statistics.core.util.ErrorClassifier;

import android.annotation.SuppressLint;

import app.db.dao.LiveStatisticDao;
import app.db.entity.StatisticSnapshot;

import com.common.db.StatisticDatabase;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolLiveEntity;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class LiveStatisticJob extends UploadTask {
    /**
     * Schedules the normal run. setUpdateCurrent replaces any pending request with the same tag,
     * so repeated calls collapse into one queued job.
     */
    public static void startLiveTask() {
        JobRequest.Builder builder = new JobRequest.Builder("LIVE_STATISTIC_TASK");
        builder.setUpdateCurrent(true);
        builder.startNow();
        builder.build().schedule();
    }

    /**
     * Uses a separate tag, which is the only thing that makes runUpload narrow its query to failed
     * type 1.
     */
    public static void startLiveRetryTask() {
        JobRequest.Builder builder = new JobRequest.Builder("LIVE_STATISTIC_TASK_RETRY");
        builder.setUpdateCurrent(true);
        builder.startNow();
        builder.build().schedule();
    }

    @Override
    public void runUpload(final Job.Params params, final ResultCallback callback) {

        final boolean retry = "LIVE_STATISTIC_TASK_RETRY".equals(params.getTag());

        StatisticsLogger.logToFile("live_upload_timeline.txt",
                String.format("RunJob Live retry %b", retry),
                true);
        StatisticsSdk.getInstance().getJobDispatcher(ProtocolLiveEntity.class).execute(new Runnable() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                // Stays null unless a successful response has a body, so the callback may still
                // receive null.
                String response = null;
                // Starts as SUCCESS so that an empty query falls through without touching the
                // database.
                Job.Result result = Job.Result.SUCCESS;

                StatisticsLogger.logToFile("live_upload_timeline.txt", String.format("Upload live task trigger %s  ,retry %b" + " \n\n", DateUtils2.formatDateTimeSeconds(new Date().getTime()), retry), true);

                LiveStatisticDao dao = StatisticDatabase.getInstance(StatisticsSdk.getContext()).getThirdDao();

                // a retry run only picks up records of failed type 1
                Set<Integer> intSet = new HashSet<>();
                intSet.add(1);
                // A normal run reads types 0, 1 and 2, which includes both types this job writes
                // on failure.
                if (!retry) {
                    intSet.add(0);
                    intSet.add(2);
                }

                List<StatisticSnapshot> traceList = dao.queryByFailedType(300, intSet);
                StatisticsLogger.logToFile("live_upload_timeline.txt", String.format("Live count ( %d ) ,type connect error %b" + " \n\n", traceList.size(), retry), true);
                if (!traceList.isEmpty()) {

                    try {

                        // The call runs synchronously on the dispatcher thread, so its outcome is
                        // known before the rows are marked below.
                        Response res = StatisticsSdk.getInstance().getStatisticsUploader().uploadLive(traceList).execute();
                        // Any status outside 200 to 299 counts as temporary and leads to
                        // RESCHEDULE.
                        if (res.isSuccessful()) {
                            StatisticsLogger.logToFile("live_upload_timeline.txt", "Live upload result success\n\n", true);
                            StatisticSnapshot[] arr = traceList.toArray(new StatisticSnapshot[traceList.size()]);
                            // Only the rows that were just sent are deleted.
                            dao.delete(arr);

                            ResponseBody body = res.body();
                            if (body != null) {
                                response = body.string();
                            }
                        } else {
                            StatisticsLogger.logToFile("live_upload_timeline.txt", String.format("Live upload response error  %d" + " \n\n", res.code()), true);
                            res.close();
                            result = Job.Result.RESCHEDULE;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        StatisticsLogger.logToFile("live_upload_timeline.txt", String.format("Live upload failed  %s" + " \n\n", e.getMessage()), true);
                        // Only exceptions the classifier reports as permanent give FAILURE; all
                        // others give RESCHEDULE.
                        boolean permanent = ErrorClassifier.isPermanent(e);
                        if (permanent) {
                            result = Job.Result.FAILURE;
                        } else {
                            result = Job.Result.RESCHEDULE;
                        }
                    }
                }

                // Failed rows are rewritten, not deleted. RESCHEDULE marks them type 2 and FAILURE
                // marks them type 1, and both add one to failedCount. For example, a count-0 row
                // that gets a 500 becomes type 2 with count 1, so only the next normal run picks
                // it up, because retry runs read type 1 alone.
                if (result != Job.Result.SUCCESS) {
                    StatisticSnapshot[] arr = traceList.toArray(new StatisticSnapshot[traceList.size()]);
                    if (result == Job.Result.RESCHEDULE) {
                        for (StatisticSnapshot snapshot : arr) {
                            snapshot.setFailedType(2);
                            snapshot.setFailedCount(snapshot.getFailedCount() + 1);
                        }
                    } else {
                        for (StatisticSnapshot snapshot : arr) {
                            snapshot.setFailedType(1);
                            snapshot.setFailedCount(snapshot.getFailedCount() + 1);
                        }
                    }
                    dao.update(arr);
                } else {
                    // An empty query also lands here, so this check keeps the callback silent when
                    // nothing was sent.
                    if (!traceList.isEmpty()) {
                        callback.onResult(params.getTag(), response);
                    }
                }
            }
        });
    }

    @Override
    public void onReschedule(int retryCount) {
        super.onReschedule(retryCount);
    }
}
