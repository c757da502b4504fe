/*
 * Uploads stored purchase statistics through the statistics uploader in the same way as the action
 * task, with its own tags, DAO and log file. Both schedulers queue a job to start at once, under
 * either a regular or a retry tag. runUpload reads the tag and then, on the ProtocolBuyEntity
 * dispatcher, loads rows by failure type and sends them in one call. On success it deletes the
 * rows and reports the response text; on failure it marks them.
 */
package app.statistics.upload.task;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import app.packages.DateUtils2;
import app.statistics.core.util.ErrorClassifier;
import app.db.dao.StatisticBuyDao;
import app.db.entity.StatisticBuy;
import com.common.db.StatisticDatabase;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolBuyEntity;

import android.annotation.SuppressLint;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import sdk.core.statistics.StatisticsLogger;

public class BuyUploadTask extends UploadTask {

    private static final String TASK_TAG = "BUY_STATISTIC_TASK";

    private static final String RETRY_TASK_TAG = "BUY_STATISTIC_TASK_RETRY";

    /**
     * startNow queues the job for immediate execution, and setUpdateCurrent replaces a pending job
     * with the same tag rather than adding a second one.
     */
    public static void scheduleBuyUpload() {
        JobRequest.Builder builder = new JobRequest.Builder(TASK_TAG);
        builder.setUpdateCurrent(true);
        builder.startNow();
        builder.build().schedule();
    }

    /**
     * The retry tag limits the query to rows marked type 1.
     */
    public static void scheduleBuyRetry() {
        JobRequest.Builder builder = new JobRequest.Builder(RETRY_TASK_TAG);
        builder.setUpdateCurrent(true);
        builder.startNow();
        builder.build().schedule();
    }

    @Override
    public void runUpload(final Job.Params params,final ResultCallback callback) {

        final boolean isRetry = RETRY_TASK_TAG.equals(params.getTag());

        StatisticsLogger.logToFile("buy_upload_timeline.txt",
                String.format("RunJob Buy retry %b", isRetry), true);

        // The upload runs later on the dispatcher thread, so this method returns before any row is
        // sent.
        StatisticsSdk.getInstance().getJobDispatcher(ProtocolBuyEntity.class).dispatch(new Runnable() {
           @SuppressLint("DefaultLocale")
           @Override
           public void run() {

               Job.Result result = Job.Result.SUCCESS;

               StatisticsLogger.logToFile("buy_upload_timeline.txt",
                       String.format("Upload buy task trigger %s ,retry %b\n\n",
                               DateUtils2.formatDateTimeSeconds(new Date().getTime()), isRetry), true);

               StatisticBuyDao buyDao = StatisticDatabase.getInstance(StatisticsSdk.getContext()).getSecondDao();

               // status 1 is always picked up, statuses 0 and 2 only outside of the retry job
               Set<Integer> types = new HashSet<>();
               types.add(1);
               if (!isRetry) {
                   types.add(0);
                   types.add(2);
               }

               // The retry job's set holds only 1, the type written after a fatal error; the
               // regular job's set also holds new rows (0) and rows that failed for other reasons
               // (2).
               List<StatisticBuy> buys = buyDao.findByFailedTypes(300,  types);

               StatisticsLogger.logToFile("buy_upload_timeline.txt",
                       String.format("Upload buy count ( %d ),type connect error %b\n\n",buys.size(),isRetry), true);

               String responseText = null;

               if (!buys.isEmpty()) {
                   //then try request
                   try {
                       Call call = StatisticsSdk.getInstance().getStatisticsUploader().uploadBuys(buys);

                       Response response = call.execute();

                       // Any 2xx status counts as delivered and removes the rows.
                       if (response.isSuccessful()) {
                           StatisticsLogger.logToFile("buy_upload_timeline.txt", "buy upload result success", true);
                           buyDao.delete(buys.toArray(new StatisticBuy[buys.size()]));
                           ResponseBody body = response.body();
                           if (body != null) {
                               // If reading the body throws, the catch below still changes the
                               // result even though delete has already run.
                               responseText = body.string();
                           }
                       } else {
                           StatisticsLogger.logToFile("buy_upload_timeline.txt",
                                   String.format("buy upload response error  %d \n\n",response.code()), true);
                           // Closing releases the unread response; the rows get type 2 below and
                           // stay for the next regular run.
                           response.close();
                           result = Job.Result.RESCHEDULE;
                       }

                   } catch (Exception e) {
                       e.printStackTrace();
                       StatisticsLogger.logToFile("buy_upload_timeline.txt",
                               String.format("buy upload failed  %s \n\n",e.getMessage()), true);
                       // Fatal errors move rows to type 1 so the retry job takes them; other
                       // errors keep them for the regular job as type 2.
                       if (ErrorClassifier.isFatal(e)) {
                           result = Job.Result.FAILURE;
                       } else {
                           result = Job.Result.RESCHEDULE;
                       }
                   }
               }

               /*
               result routine
                */
               if (result != Job.Result.SUCCESS) {
                   // Only reachable after a request was made, so buys holds at least one row.
                   StatisticBuy[] array = buys.toArray(new StatisticBuy[buys.size()]);
                   if (result == Job.Result.RESCHEDULE) {
                       for (StatisticBuy action : array) {
                           action.setFailedType(2);
                           // Example: a row at type 1, count 3 that fails with a non-fatal error
                           // ends at type 2, count 4, leaving the retry job's set and returning to
                           // the regular one.
                           action.setFailedCount(action.getFailedCount() + 1);
                       }
                   } else {
                       for (StatisticBuy action : array) {
                           action.setFailedType(1);
                           action.setFailedCount(action.getFailedCount() + 1);
                       }
                   }
                   buyDao.update(array);
               } else {
                   if (!buys.isEmpty()) {
                       // responseText is null when the successful response carried no body.
                       callback.onResult(params.getTag(), responseText);
                   }
               }
           }
       });
   }

}
