/*
 * Uploads stored action statistics in one batch call through the statistics uploader and keeps
 * each row's failure state in the database. The two static schedulers queue a regular or a retry
 * job by tag, and runUpload reads that tag to choose which failure types to query. The work runs
 * on the ProtocolActionEntity dispatcher. It loads the rows and sends them. On a successful
 * response it deletes them and passes the response text to the callback; on a failed call it marks
 * them with a failure type and count.
 */
package app.statistics.upload.task;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import app.packages.DateUtils2;
import app.statistics.core.util.ErrorClassifier;
import app.db.dao.StatisticActionDao;
import app.db.entity.StatisticAction;
import com.common.db.StatisticDatabase;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import android.annotation.SuppressLint;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import sdk.core.statistics.StatisticsLogger;

public class ActionUploadTask extends UploadTask{

    private static final String REPORT_TASK_TAG="PERIODIC_STATISTIC_TASK";
    private static final String RETRY_REPORT_TASK_TAG="PERIODIC_STATISTIC_TASK_RETRY";

    /**
     * forceUpdate is only written to the debug log and does not change the request.
     * setUpdateCurrent replaces a pending job with the same tag, so repeated calls keep one run
     * queued about two seconds out.
     */
    public static void schedulePeriodic(boolean forceUpdate){
        StatisticsLogger.debug("scheduleJob() called with: forceUpdate = [" + forceUpdate + "]");
        JobRequest.Builder builder= new JobRequest.Builder(REPORT_TASK_TAG);
        builder.setUpdateCurrent(true);
        builder.setExact(2*1000L);
        builder.build().schedule();
    }

    /**
     * Same request shape as the regular job but under the retry tag, which makes runUpload query
     * only failure type 1.
     */
    public static void schedulePeriodicRetry() {
        JobRequest.Builder builder = new JobRequest.Builder(RETRY_REPORT_TASK_TAG);
        builder.setUpdateCurrent(true);
        builder.setExact(2*1000L);
        builder.build().schedule();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void runUpload(final Job.Params params,final ResultCallback callback){

        final boolean isRetry = RETRY_REPORT_TASK_TAG.equals(params.getTag());

        StatisticsLogger.logToFile("period_upload_timeline.txt",
                String.format("RunJob Periodic retry %b",isRetry),true);

        // Returns right away: the query, the network call and the database writes all happen later
        // on the dispatcher thread.
        StatisticsSdk.getInstance().getJobDispatcher(ProtocolActionEntity.class)
                .dispatch(new Runnable() {
                    @Override
                    public void run() {

                        // Stays SUCCESS unless a request is made, so with no stored rows nothing
                        // is updated and the callback is skipped.
                        Job.Result result= Job.Result.SUCCESS;

                        StatisticsLogger.logToFile("period_upload_timeline.txt",
                                String.format("Upload action task trigger %s ,retry %b\n\n",
                                        DateUtils2.formatDateTimeSeconds(new Date().getTime()),isRetry),true);

                        StatisticActionDao actionDao=StatisticDatabase.getInstance(StatisticsSdk.getContext()).getFirstDao();
                        // status 1 is always picked up, statuses 0 and 2 only outside of the retry job
                        Set<Integer> reportTypes = new HashSet<>();
                        reportTypes.add(1);
                        if (!isRetry) {
                            reportTypes.add(0);
                            reportTypes.add(2);
                        }
                        // Type 1 is what a fatal error writes below and type 2 what any other
                        // failure writes, so the retry job resends only fatally failed rows.
                        List<StatisticAction> actions=actionDao.findByFailedTypes(300,reportTypes);

                        StatisticsLogger.logToFile("period_upload_timeline.txt",
                                String.format("Actions count ( %d )  ,type connect error %b\n\n",actions.size(),isRetry),true);

                        String responseText=null;

                         if(!actions.isEmpty()) {
                             //then try request
                             try {
                               Call call=
                                       StatisticsSdk.getInstance().getStatisticsUploader().uploadActions(actions);

                               Response response=call.execute();

                               if (response.isSuccessful()) {

                                   StatisticsLogger.logToFile("period_upload_timeline.txt",
                                           String.format("Actions upload result success  ( %d )\n\n",actions.size()),true);

                                   // Rows are removed only after a 2xx response, so any other
                                   // outcome leaves them stored to be sent again.
                                   actionDao.delete(actions.toArray(new StatisticAction[actions.size()]));

                                   ResponseBody body=response.body();
                                   if(body!=null) {
                                       responseText=body.string();
                                   }
                               } else{
                                   StatisticsLogger.logToFile("period_upload_timeline.txt",
                                           String.format("Actions upload response error  %d \n\n",response.code()),true);
                                   // Closes the unread response so its connection is released; the
                                   // rows are marked type 2 below.
                                   response.close();
                                   result=Job.Result.RESCHEDULE;
                               }
                             } catch (Exception e) {
                                 e.printStackTrace();
                                 StatisticsLogger.logToFile("period_upload_timeline.txt",
                                         String.format("Actions upload failed  %s \n\n",e.getMessage()),true);
                                 // The classifier decides where rows go next: fatal errors lead to
                                 // type 1 for the retry job, anything else to type 2 for the next
                                 // regular run.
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
                         if(result!=Job.Result.SUCCESS){

                             // Reached only after a request was made, so the list is never empty
                             // here.
                             StatisticAction[] array=actions.toArray(new StatisticAction[actions.size()]);

                             if(result==Job.Result.RESCHEDULE) {
                                 for (StatisticAction action : array) {
                                     // Example: a new row at type 0, count 0 that gets a 500
                                     // response leaves at type 2, count 1 and is picked up by the
                                     // next regular run; a fatal exception would give type 1,
                                     // count 1 instead.
                                     action.setFailedType(2);
                                     action.setFailedCount(action.getFailedCount() + 1);
                                 }
                             } else {
                                 for (StatisticAction action : array) {
                                     action.setFailedType(1);
                                     action.setFailedCount(action.getFailedCount() + 1);
                                 }
                             }
                             // Writes the new type and count back onto the same rows so the next
                             // query selects them by those values.
                             actionDao.update(array);
                         } else{
                             if (!actions.isEmpty()) {
                                 // responseText is null when the successful response had no body;
                                 // UploadTask turns this call into an event.
                                 callback.onResult(params.getTag(),responseText);
                             }
                         }
                    }
                });
    }

}
