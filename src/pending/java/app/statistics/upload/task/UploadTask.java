package app.statistics.upload.task;

import O00000o0.O00000oo.O000000o.O000000o.O00000Oo_2;
import sdk.core.statistics.EventKind;
import sdk.core.statistics.StatisticsLogger;
import app.stats.handler.TaskTypeMapper;
import org.greenrobot.eventbus.EventBus;

public abstract class UploadTask extends O00000Oo_2 implements ResultCallback {


    // The upload runs on the dispatcher; the job itself always reports success.
    @Override
    public O00000Oo_2.O00000o0_2 O000000o(O00000Oo_2.O00000Oo_3 params) {
        // Any exception inside runUpload is not caught here, and the returned status never
        // reflects how the upload went.
        runUpload(params,this);
        return O00000Oo_2.O00000o0_2.SUCCESS;
    }

    public abstract void runUpload(O00000Oo_2.O00000Oo_3 params,ResultCallback callback);

    @Override
    public void onResult(String tag, String data) {
        StatisticsLogger.debug(String.format("Task[%s]  upload success  \n\n", tag));
        // The tag is passed on from the job, so normal and retry runs of one task reach
        // resolveTaskType with different tags.
        EventBus.getDefault().post(new EventKind(TaskTypeMapper.resolveTaskType(tag), data));
    }
}
