/*
 * Uploads stored property traces in one batch and keeps per-row failure state, in the same way as
 * the live job but with its own tags, DAO and dispatcher. Each starter queues an immediate job,
 * and the tag tells runUpload whether to read only rows with failed type 1 or types 0, 1 and 2.
 * Successfully sent rows are deleted and the response body goes to the callback. Failed rows are
 * kept and updated with a new failed type and a higher failure count.
 */
package app.statistics.upload.task;

import com.evernote.android.job.JobRequest;
import com.evernote.android.job.Job;
import sdk.core.statistics.StatisticsLogger;
import app.packages.DateUtils2;
import app.statistics.core.util.ErrorClassifier;

import android.annotation.SuppressLint;

import app.db.dao.PropertyStatisticDao;
import app.db.entity.StatisticTrace;

import com.common.db.StatisticDatabase;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolPropertyEntity;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class PropertyStatisticJob extends UploadTask {
    /**
     * setUpdateCurrent swaps out any pending request with this tag instead of adding a second one.
     */
    public static void startPropertyTask() {
        JobRequest.Builder builder = new JobRequest.Builder("PROPERTY_STATISTIC_TASK");
        builder.setUpdateCurrent(true);
        builder.startNow();
        builder.build().schedule();
    }

    /**
     * Only this tag makes runUpload restrict its query to rows marked failed type 1.
     */
    public static void startPropertyRetryTask() {
        JobRequest.Builder builder = new JobRequest.Builder("PROPERTY_STATISTIC_TASK_RETRY");
        builder.setUpdateCurrent(true);
        builder.startNow();
        builder.build().schedule();
    }

    @Override
    public void runUpload(final Job.Params params, final ResultCallback callback) {

        // Any tag other than the retry tag runs the wider normal query.
        final boolean retry = "PROPERTY_STATISTIC_TASK_RETRY".equals(params.getTag());
        StatisticsLogger.logToFile("property_upload_timeline.txt",
                String.format("RunJob Property retry %b", retry),
                true);
        StatisticsSdk.getInstance().getJobDispatcher(ProtocolPropertyEntity.class).execute(new Runnable() {
            @SuppressLint("DefaultLocale")
            @Override
            public void run() {
                // Remains null if the successful response carries no body, and the callback then
                // receives null.
                String response = null;
                // The default of SUCCESS means an empty query skips both the update and the
                // callback.
                Job.Result result = Job.Result.SUCCESS;

                StatisticsLogger.logToFile("property_upload_timeline.txt", String.format("Upload property task trigger %s  ,retry %b" + " \n\n", DateUtils2.formatDateTimeSeconds(new Date().getTime()), retry), true);

                PropertyStatisticDao dao = StatisticDatabase.getInstance(StatisticsSdk.getContext()).getFifthDao();

                // a retry run only picks up records of failed type 1
                Set<Integer> intSet = new HashSet<>();
                intSet.add(1);
                // Types 0 and 2 are added only here, so rows marked 2 after a temporary failure
                // wait for a normal run.
                if (!retry) {
                    intSet.add(0);
                    intSet.add(2);
                }

                List<StatisticTrace> propertyList = dao.queryByFailedType(300, intSet);
                StatisticsLogger.logToFile("property_upload_timeline.txt", String.format("Property count ( %d ) ,type connect error %b" + " \n\n", propertyList.size(), retry), true);

                if (!propertyList.isEmpty()) {

                    try {

                        // The blocking execute() keeps the whole upload and its bookkeeping on the
                        // dispatcher thread.
                        Response res = StatisticsSdk.getInstance().getStatisticsUploader().uploadProperty(propertyList).execute();
                        // A status from 200 to 299 counts as success; any other code is treated as
                        // temporary.
                        if (res.isSuccessful()) {
                            StatisticsLogger.logToFile("property_upload_timeline.txt", "Property upload result success\n\n", true);
                            StatisticTrace[] arr = propertyList.toArray(new StatisticTrace[propertyList.size()]);
                            // Only the rows that were just sent are deleted.
                            dao.delete(arr);
                            ResponseBody body = res.body();
                            if (body != null) {
                                response = body.string();
                            }
                        } else {
                            StatisticsLogger.logToFile("property_upload_timeline.txt", String.format("Property upload response error  %d" + " \n\n", res.code()), true);
                            // The error body is never read, so the response is closed here to
                            // release it.
                            res.close();
                            result = Job.Result.RESCHEDULE;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        StatisticsLogger.logToFile("property_upload_timeline.txt", String.format("Property upload failed  %s" + " \n\n", e.getMessage()), true);
                        // The classifier alone decides whether the rows are marked type 1 or type
                        // 2.
                        boolean permanent = ErrorClassifier.isPermanent(e);
                        if (permanent) {
                            result = Job.Result.FAILURE;
                        } else {
                            result = Job.Result.RESCHEDULE;
                        }
                    }
                }

                // Both failure paths bump failedCount by one and differ only in the type they
                // write. For example, a trace with count 2 that hits a permanent exception becomes
                // type 1 with count 3, so both retry and normal runs can select it again.
                if (result != Job.Result.SUCCESS) {
                    StatisticTrace[] arr = propertyList.toArray(new StatisticTrace[propertyList.size()]);
                    if (result == Job.Result.RESCHEDULE) {
                        for (StatisticTrace trace : arr) {
                            trace.setFailedType(2);
                            trace.setFailedCount(trace.getFailedCount() + 1);
                        }
                    } else {
                        for (StatisticTrace trace : arr) {
                            trace.setFailedType(1);
                            trace.setFailedCount(trace.getFailedCount() + 1);
                        }
                    }
                    // The same objects from the query are written back, so the update applies to
                    // exactly the rows that were sent.
                    dao.update(arr);

                } else {
                    // Guards the callback because a run with no rows also reaches this branch.
                    if (!propertyList.isEmpty()) {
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
