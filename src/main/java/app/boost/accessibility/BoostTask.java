/*
 * Holds the shared state of one boost run for its subclasses: startBoost registers the task as the
 * BoostManager callback, copies the given apps into processes and pending and records the starting
 * available memory. Each app is then reported through notifyKilling and onItemDone, which may kill
 * it by shell and posts a ProcessInfoHolder event. onFinish unregisters the task and posts an
 * EventSnapshot of finished, and cancel also unregisters it, so a cancelled task stops receiving
 * callbacks.
 */
package app.boost.accessibility;

import android.content.Context;

import app.boost.task.BoostTracker;
import app.boost.eventbus.model.EventList;
import app.boost.eventbus.model.EventSnapshot;
import app.boost.eventbus.model.ProcessInfoHolder;
import app.boost.eventbus.model.ProcessInfoWrapper;
import app.control.state.ProcessManager;
import app.settings.model.RunningAppModel;
import com.alnolix.magictest.clean.application.ZBoostApplication;

import java.util.ArrayList;
import java.util.List;

public abstract class BoostTask implements BoostCallback {

    public long startMemory;

    /**
     * processes and pending both start as copies of the list given to startBoost; finished is what
     * postEventList and onFinish publish, and its size is added to BoostTracker.
     */
    public final List<RunningAppModel> processes = new ArrayList<RunningAppModel>();
    public final List<RunningAppModel> pending = new ArrayList<RunningAppModel>();
    public final List<RunningAppModel> finished = new ArrayList<RunningAppModel>();

    public Context context;

    public boolean cancelled = false;
    public boolean killEnabled = true;

    public BoostTask(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void startBoost(List<RunningAppModel> list) {
        BoostManager.getInstance().setCallback(this);
        processes.addAll(list);
        pending.addAll(list);

        startMemory = getAvailableMemoryMb();

        // 记录boost mode
        BoostManager.getInstance().saveBoostMode(getType());
    }

    public void onItemDone(RunningAppModel model) {
        if (killEnabled) {
            // The kill uses appLabel to identify the process; when killEnabled is false, only the
            // event below is posted.
            ProcessManager.getInstance(context).killProcessWithShell(model.appLabel);
        }
        // 不论是否杀进程，都要发送进程信息
        ZBoostApplication.postEvent(new ProcessInfoHolder(model));
    }

    public void notifyKilling(RunningAppModel model) {
        ZBoostApplication.postEvent(new ProcessInfoWrapper(model));
    }

    public void postEventList() {
        ZBoostApplication.postEvent(new EventList(finished));
    }

    public void onFinish() {
        BoostManager.getInstance().removeCallback(this);
        ZBoostApplication.postEvent(new EventSnapshot(finished));

        BoostTracker.addBoostedApps(finished.size());
        getAvailableMemoryMb();
        if (this instanceof RootBoostStrategy) {
        } else if (this instanceof SmartBoostStrategy) {
        } else if (this instanceof NormalBoostStrategy) {
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        BoostManager.getInstance().removeCallback(this);
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.killEnabled = cancelled;
    }

    public final long getAvailableMemoryMb() {
        // Integer division by 1024 drops any remainder, so 3145727 gives 3071.
        return ProcessManager.getInstance(context).getAvailableMemory() / 1024;
    }

    public abstract int getType();
}
