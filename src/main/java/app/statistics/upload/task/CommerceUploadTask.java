/*
 * Uploads stored commerce samples through the statistics uploader with the same batch flow as the
 * action and purchase tasks. Two schedulers queue an immediate job under a regular or a retry tag.
 * runUpload uses the tag to choose failure types, then on the ProtocolCommerceEntity dispatcher it
 * loads the samples and sends them in one call. On success it deletes them and reports the
 * response; on failure it marks them. Unlike the other tasks, failed samples are written back
 * through insert rather than update.
 */
package app.statistics.upload.task;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import app.packages.DateUtils2;
import app.statistics.core.util.ErrorClassifier;
import app.db.dao.StatisticSampleDao;
import app.db.entity.StatisticSample;
import com.common.db.StatisticDatabase;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolCommerceEntity;

import android.annotation.SuppressLint;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import sdk.core.statistics.StatisticsLogger;

public class CommerceUploadTask extends UploadTask {

    private static final String TASK_TAG = "COMMERCE_STATISTIC_TASK";

    private static final String RETRY_TASK_TAG = "COMMERCE_STATISTIC_TASK_RETRY";

    /**
     * startNow runs the job at once, and setUpdateCurrent swaps out a pending job with the same
     * tag instead of queuing another.
     */
    public static void scheduleCommerceUpload() {
        JobRequest.Builder builder = new JobRequest.Builder(TASK_TAG);
        builder.setUpdateCurrent(true);
        builder.startNow();
        builder.build().schedule();
    }

    /**
     * The retry tag narrows the query to samples marked type 1 after a fatal error.
     */
    public static void scheduleCommerceRetry() {
        JobRequest.Builder builder = new JobRequest.Builder(RETRY_TASK_TAG);
        builder.setUpdateCurrent(true);
        builder.startNow();
        builder.build().schedule();
    }


    @Override
    public void runUpload(final Job.Params params,final ResultCallback callback) {

        final boolean isRetry = RETRY_TASK_TAG.equals(params.getTag());

        StatisticsLogger.logToFile("commerce_upload_timeline.txt",
                String.format("RunJob Commerce retry %b", isRetry), true);

        // Hands the work to the dispatcher and returns, so the Job finishes before any sample is
        // sent.
        StatisticsSdk.getInstance().getJobDispatcher(ProtocolCommerceEntity.class)
           .dispatch(new Runnable() {
               @SuppressLint("DefaultLocale")
               @Override
               public void run() {

                   Job.Result result = Job.Result.SUCCESS;

                   StatisticsLogger.logToFile("commerce_upload_timeline.txt",
                           String.format("Upload commerce task trigger %s ,retry %b\n\n",
                                   DateUtils2.formatDateTimeSeconds(new Date().getTime()), isRetry), true);

                   StatisticSampleDao sampleDao = StatisticDatabase.getInstance(StatisticsSdk.getContext()).getFourthDao();

                   // status 1 is always picked up, statuses 0 and 2 only outside of the retry job
                   Set<Integer> types = new HashSet<>();
                   types.add(1);
                   if (!isRetry) {
                       types.add(0);
                       types.add(2);
                   }

                   // With the retry tag only type 1 is queried; the regular job also takes new
                   // samples (0) and samples that failed for other reasons (2).
                   List<StatisticSample> samples = sampleDao.findByFailedTypes(300, types);

                   StatisticsLogger.logToFile("commerce_upload_timeline.txt",
                           String.format("Upload commerce count ( %d ),type connect error %b\n\n",samples.size(),isRetry), true);

                   String responseText = null;

                   if (!samples.isEmpty()) {

                       //then try request
                       try {
                           Call call =
                                   StatisticsSdk.getInstance().getStatisticsUploader().uploadCommerce(samples);

                           Response response = call.execute();

                           if (response.isSuccessful()) {
                               StatisticsLogger.logToFile("commerce_upload_timeline.txt",
                                       "commerce upload result success", true);
                               // Samples are deleted only after a 2xx response; any other outcome
                               // keeps them stored.
                               sampleDao.delete(samples.toArray(new StatisticSample[samples.size()]));
                               ResponseBody body = response.body();
                               if (body != null) {
                                   responseText = body.string();
                               }
                           } else {
                               StatisticsLogger.logToFile("commerce_upload_timeline.txt",
                                       String.format("commerce upload response error  %d \n\n",response.code()), true);
                               // Releases the unread response; the samples are marked type 2 below
                               // for the next regular run.
                               response.close();
                               result = Job.Result.RESCHEDULE;
                           }

                       } catch (Exception e) {
                           e.printStackTrace();
                           StatisticsLogger.logToFile("commerce_upload_timeline.txt",
                                   String.format("commerce upload failed  %s \n\n",e.getMessage()), true);
                           // Fatal errors send samples to the retry job as type 1, all others back
                           // to the regular job as type 2.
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

                       // The result changes only inside the request block, so samples is never
                       // empty here.
                       StatisticSample[] array = samples.toArray(new StatisticSample[samples.size()]);

                       if (result == Job.Result.RESCHEDULE) {
                           for (StatisticSample action : array) {
                               // Example: a sample at type 0, count 2 that gets a 503 response
                               // ends at type 2, count 3; a fatal exception would leave it at type
                               // 1, count 3 instead.
                               action.setFailedType(2);
                               action.setFailedCount(action.getFailedCount() + 1);
                           }
                       } else {
                           for (StatisticSample action : array) {
                               action.setFailedType(1);
                               action.setFailedCount(action.getFailedCount() + 1);
                           }
                       }
                       // Failed samples go back through insert carrying their new type and count,
                       // which the next query selects on.
                       sampleDao.insert(array);

                   } else {
                       if (!samples.isEmpty()) {

                           // responseText may be null if the successful response had no body.
                           callback.onResult(params.getTag(),responseText);
                       }
                   }
               }
           });
   }

   /**
    * Only forwards to the Job base class and adds nothing of its own.
    */
   @Override
   public void onReschedule(int newJobId) {
       super.onReschedule(newJobId);
   }
}
