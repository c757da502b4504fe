/*
 * Collects the package names of running app processes, optionally narrowed to the packages
 * AppCacheManager lists as cleanable, and opens the system details screen for a package.
 * getFilteredRunningPackages reads every running process's package list and, when filtering, keeps
 * only names returned by getTrackedPackages. Failures while listing are swallowed, leaving an
 * empty or partial set. Activity launches go through startActivitySafely, which also swallows
 * errors.
 */
package app.process;

import app.cache.storage.AppCacheManager;
import app.clean.residue.AppItemInfo;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 正在运行进程的集合
 */
public class ProcessHelper {

    static {
        String backupRoot = Environment.getExternalStorageDirectory().getPath() + "/Zboost/backup";
    }

    /**
     * Unfiltered form: every package in every running process.
     */
    public static Set<String> getRunningPackages(Context ctx) {
        return getFilteredRunningPackages(ctx, false);
    }

    /**
     * 获取正在运行的进程
     */
    public static Set<String> getFilteredRunningPackages(Context ctx, boolean cached) {
        // A set, so a package appearing in several processes, or a process carrying several
        // packages, counts once.
        Set<String> keys = new HashSet();
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            // The cleanable list is fetched even when cached is false.
            Set<String> trackedPkgs = getTrackedPackages();
            List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
            // getRunningAppProcesses may return null; the result is then empty.
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    String[] arr = info.pkgList;
                    for (String key : arr) {
                        if (cached) {
                            if (trackedPkgs.contains(key)) {
                                keys.add(key);
                            }
                        } else {
                            keys.add(key);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // After any exception, whatever was added before it is returned.
        return keys;
    }

    /**
     * 返回已记录App的package name集合
     */
    public static Set<String> getTrackedPackages() {
        // Rebuilt from AppCacheManager on every call, with duplicates merged.
        Set<String> pkgName = new HashSet<>();
        List<AppItemInfo> appItemInfos = AppCacheManager.getInstance().getCleanablePackages();
        for (AppItemInfo appItemInfo : appItemInfos) {
            pkgName.add(appItemInfo.getPackageName());
        }
        return pkgName;
    }

    /**
     * 跳转到App的设置界面
     */
    public static void openAppSettings(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

        // Targets the stock Settings component explicitly. If it is absent, startActivity throws,
        // the exception is dropped, and nothing opens.
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
        intent.setComponent(cn);
        // The package: URI selects which app's details page to show.
        Uri data = Uri.parse("package:" + packageName);
        intent.setData(data);

        ProcessHelper.startActivitySafely(context, intent);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }
}
