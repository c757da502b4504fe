/*
 * Kills each listed process in order on the calling thread, moving it from pending to finished and
 * reporting it, then calls onFinish once.
 */
package app.boost.accessibility;

import android.content.Context;

import app.control.state.ProcessManager;
import app.settings.model.RunningAppModel;

import java.util.List;

/**
 * 直接清理的策略
 */
public class NormalBoostStrategy extends BoostTask {

    public final ProcessManager processCache;

    public NormalBoostStrategy(Context context) {
        super(context);
        processCache = ProcessManager.getInstance(this.context);
    }

    @Override
    public void startBoost(List<RunningAppModel> processes) {
        super.startBoost(processes);
        //遍历直接清理。
        for (RunningAppModel process : this.processes) {
            notifyKilling(process);
            processCache.killBackgroundProcess(process.appLabel);

            //标记完成。
            pending.remove(process);
            finished.add(process);
            onItemDone(process);
        }
        onFinish();
    }

    @Override
    public int getType() {
        // Type code 1; SmartBoostStrategy returns 2 and RootBoostStrategy 3.
        return 1;
    }

}
