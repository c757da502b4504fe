package app.control.state.info;

import android.app.ActivityManager;
import android.content.Context;

import app.packages.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads which apps run and which home app is in use, through the system services.
 */
public class LauncherInfoFactory {

    /**
     * Null when no home app is installed; the current package is "" when it cannot be read.
     */
    public static LauncherInfo create(Context context) {
        List<String> launchers = AppUtils2.getLauncherPackageNames(context);
        if (launchers == null || launchers.isEmpty()) {
            return null;
        }
        String current = AppUtils2.getForegroundPackage(context);
        return new LauncherInfo(launchers.toArray(new String[launchers.size()]), current != null ? current : "");
    }

    /**
     * Package name to the pids of its running processes and of the processes its running
     * services live in (on newer systems only these are visible for other apps).
     */
    public static Map<String, List<Integer>> getRunningPids(Context context) {
        Map<String, List<Integer>> pids = new HashMap<String, List<Integer>>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return pids;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList == null) {
                    continue;
                }
                for (String pkg : process.pkgList) {
                    addPid(pids, pkg, process.pid);
                }
            }
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (service.service != null && service.pid > 0) {
                    addPid(pids, service.service.getPackageName(), service.pid);
                }
            }
        }
        return pids;
    }

    private static void addPid(Map<String, List<Integer>> pids, String pkg, int pid) {
        List<Integer> list = pids.get(pkg);
        if (list == null) {
            list = new ArrayList<Integer>();
            pids.put(pkg, list);
        }
        if (!list.contains(pid)) {
            list.add(pid);
        }
    }
}
