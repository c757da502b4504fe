package app.statistics.upload.task;

import O00000o0.O00000oo.O000000o.O000000o.O00000Oo_2;
import O00000o0.O00000oo.O000000o.O000000o.O0000Ooo_2;
import app.statistics.core.util.DateUtils;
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
    /**
     * This tag makes runUpload take the retry path, which narrows the selection to status 1.
     */
    private static final String RETRY_REPORT_TASK_TAG="PERIODIC_STATISTIC_TASK_RETRY";

    public static void schedulePeriodic(boolean forceUpdate){
        StatisticsLogger.debug("scheduleJob() called with: forceUpdate = [" + forceUpdate + "]");
        O0000Ooo_2.O00000o_2 builder= new O0000Ooo_2.O00000o_2(REPORT_TASK_TAG);
        builder.O000000o(true);
        // 2*1000L equals 2000. The normal and retry jobs both pass the same value.
        builder.O000000o(2*1000L);
        builder.O000000o().O000O00o();
    }

    public static void schedulePeriodicRetry() {
        // This differs from schedulePeriodic only in the tag; the value passed and the flag are
        // identical.
        O0000Ooo_2.O00000o_2 builder = new O0000Ooo_2.O00000o_2(RETRY_REPORT_TASK_TAG);
        builder.O000000o(true);
        builder.O000000o(2*1000L);
        builder.O000000o().O000O00o();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void runUpload(final O00000Oo_2.O00000Oo_3 params,final ResultCallback callback){

        // The tag the job was built with is the only thing that switches between the retry and
        // normal selection below.
        final boolean isRetry = RETRY_REPORT_TASK_TAG.equals(params.O00000o0());

        StatisticsLogger.logToFile("period_upload_timeline.txt",
                String.format("RunJob Periodic retry %b",isRetry),true);

        // The work runs on the ProtocolActionEntity dispatcher, so runUpload returns before any
        // query or request has happened.
        StatisticsSdk.getInstance().getJobDispatcher(ProtocolActionEntity.class)
                .dispatch(new Runnable() {
                    @Override
                    public void run() {

                        O00000Oo_2.O00000o0_2 result= O00000Oo_2.O00000o0_2.SUCCESS;

                        StatisticsLogger.logToFile("period_upload_timeline.txt",
                                String.format("Upload action task trigger %s ,retry %b\n\n",
                                        DateUtils.formatTime(new Date().getTime()),isRetry),true);

                        StatisticActionDao actionDao=StatisticDatabase.getInstance(StatisticsSdk.getContext()).getFirstDao();
                        // status 1 is always picked up, statuses 0 and 2 only outside of the retry job
                        Set<Integer> reportTypes = new HashSet<>();
                        reportTypes.add(1);
                        if (!isRetry) {
                            reportTypes.add(0);
                            reportTypes.add(2);
                        }
                        // At most 300 rows are taken per run, and the rest are picked up by later
                        // runs.
                        List<StatisticAction> actions=actionDao.findByFailedTypes(300,reportTypes);

                        StatisticsLogger.logToFile("period_upload_timeline.txt",
                                String.format("Actions count ( %d )  ,type connect error %b\n\n",actions.size(),isRetry),true);

                        String responseText=null;

                         // An empty list means no request is sent, the result stays SUCCESS, and
                         // nothing is marked or reported.
                         if(!actions.isEmpty()) {
                             //then try request
                             try {
                               Call call=
                                       StatisticsSdk.getInstance().getStatisticsUploader().uploadActions(actions);

                               Response response=call.execute();

                               if (response.isSuccessful()) {

                                   StatisticsLogger.logToFile("period_upload_timeline.txt",
                                           String.format("Actions upload result success  ( %d )\n\n",actions.size()),true);

                                   // Rows are deleted before the body is read. An exception from
                                   // body.string() still sends the flow into the catch, which
                                   // marks rows already deleted.
                                   actionDao.delete(actions.toArray(new StatisticAction[actions.size()]));

                                   ResponseBody body=response.body();
                                   if(body!=null) {
                                       responseText=body.string();
                                   }
                               } else{
                                   StatisticsLogger.logToFile("period_upload_timeline.txt",
                                           String.format("Actions upload response error  %d \n\n",response.code()),true);
                                   result=O00000Oo_2.O00000o0_2.RESCHEDULE;
                               }
                             } catch (Exception e) {
                                 e.printStackTrace();
                                 StatisticsLogger.logToFile("period_upload_timeline.txt",
                                         String.format("Actions upload failed  %s \n\n",e.getMessage()),true);
                                 // Fatal errors give status 1, which the retry job also picks up.
                                 // Other errors give status 2, which only the normal job picks up.
                                 if (ErrorClassifier.isFatal(e)) {
                                     result = O00000Oo_2.O00000o0_2.FAILURE;
                                 } else {
                                     result = O00000Oo_2.O00000o0_2.RESCHEDULE;
                                 }
                             }
                         }

                        /*
                        result routine
                         */
                         if(result!=O00000Oo_2.O00000o0_2.SUCCESS){

                             StatisticAction[] array=actions.toArray(new StatisticAction[actions.size()]);

                             if(result==O00000Oo_2.O00000o0_2.RESCHEDULE) {
                                 for (StatisticAction action : array) {
                                     action.setStatus(2);
                                     // Every failed run adds one to the count. For example, a row
                                     // at 4 moves to 5 whichever status it gets.
                                     action.setRetryCount(action.getRetryCount()+ 1);
                                 }
                             } else {
                                 for (StatisticAction action : array) {
                                     action.setStatus(1);
                                     action.setRetryCount(action.getRetryCount() + 1);
                                 }
                             }
                             // The rows stay stored with their new status and count, so the next
                             // matching run selects them again.
                             actionDao.update(array);
                         } else{
                             if (!actions.isEmpty()) {
                                 // The callback fires only when a non-empty batch got a successful
                                 // response, and it passes the job's own tag.
                                 callback.onResult(params.O00000o0(),responseText);
                             }
                         }
                    }
                });
    }

}
