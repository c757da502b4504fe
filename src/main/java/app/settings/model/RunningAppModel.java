package app.settings.model;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

/**
 * Snapshot of one app's running state. The lists start empty, and memory is -1 until it is set.
 */
public class RunningAppModel extends ProcessBase {

    /**
     * the list of pids inside this app.
     */
    public ArrayList<Integer> pids = new ArrayList<>();
    /** the list of running service's pids. */
    public ArrayList<Integer> servicePids = new ArrayList<>();
    /**
     * the name of process.
     */
    public String processName;
    /** the memory occupied by this process */
    public long memory = -1;
    /** has activity is live in this process */
    public boolean isForeground;
    /** is a launchable app --- a real user used application */
    public boolean isLaunchable;
    /** is user defined ignored app */
    public boolean isIgnored;
    /** has service running in the process */
    public final List<ComponentName> runningServices = new ArrayList<ComponentName>();

    /**
     * True once any service component is added. The pid lists are not consulted.
     */
    public boolean hasRunningServices() {
        return runningServices.size() > 0;
    }

    @Override
    public String toString() {
        // servicePids, appLabel, packageName and the service entries are not printed; only the
        // service check appears.
        return "RunningAppModle [mPids=" + pids + ", mProcessName=" + processName + ", mMemory=" + memory + ", mIsForeground=" + isForeground + ", mIsLaunchableApp=" + isLaunchable + ", mIsIgnore=" + isIgnored + ", hasRunningServices=" + this.hasRunningServices() + "]";
    }
}
