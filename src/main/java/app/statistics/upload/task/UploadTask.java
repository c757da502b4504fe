/*
 * Base job for the upload tasks: the job framework calls onRunJob, which hands off to the
 * subclass's runUpload, and the subclass later calls onResult, which posts an EventKind built from
 * the tag's task type and the response text.
 */
package app.statistics.upload.task;

import com.evernote.android.job.Job;
import sdk.core.statistics.EventKind;
import sdk.core.statistics.StatisticsLogger;
import app.stats.handler.TaskTypeMapper;
import org.greenrobot.eventbus.EventBus;

public abstract class UploadTask extends Job implements ResultCallback {


    // The upload runs on the dispatcher; the job itself always reports success.
    @Override
    public Job.Result onRunJob(Job.Params params) {
        runUpload(params,this);
        return Job.Result.SUCCESS;
    }

    public abstract void runUpload(Job.Params params,ResultCallback callback);

    @Override
    public void onResult(String tag, String data) {
        StatisticsLogger.debug(String.format("Task[%s]  upload success  \n\n", tag));
        EventBus.getDefault().post(new EventKind(TaskTypeMapper.resolveTaskType(tag), data));
    }
}
