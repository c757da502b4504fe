/*
 * Static helpers that report facts about the app: a fixed id, a channel string read from a raw
 * resource and cached, the installed version code and name from PackageManager, whether certain
 * fixed packages are installed, and days since first start. getUsageDays builds on
 * getFirstStartTime, which prefers the install time and falls back to a stored value.
 */
package app.packages;

import com.alnolix.magictest.R;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import app.launcher.runtime.LauncherModel;
import app.packages.file.FileUtils;

/**
 * 获取应用相关信息
 */
public class AppInfo {
    /**
     * Cached after the first read; a cached value of "1" counts as unset, so the resource is read
     * again on the next call.
     */
    private static String channel;

    public static String getAppId() {
        return String.valueOf(1288);
    }

    public static String getChannel(Context context) {
        if (channel == null || "1".equals(channel)) {
            channel = FileUtils.getResourceString(context, R.raw.channel);
        }
        return channel;
    }

    public static int getVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        // Stays 0 if the package lookup throws, so callers get 0 rather than an exception.
        int versionCode = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isLauncherExInstalled(Context context) {
        return AppUtils2.isPackageInstalled(context, "com.gau.go.launcherex");
    }

    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        // Stays empty if the lookup throws.
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean isVendingInstalled(Context context) {
        return AppUtils2.isPackageInstalled(context, "com.android.vending");
    }

    public static boolean isZeroLauncherInstalled(Context context) {
        return AppUtils2.isPackageInstalled(context, "com.zeroteam.zerolauncher");
    }

    public static long getFirstStartTime() {
        long firstInstallTime = AppUtils2.getInstallTimeOf(ZBoostApplication.getAppContext(), "com.alnolix.magictest.clean");
        // An install time of 0 counts as unknown and is replaced by the value stored under
        // key_first_start_app_time, itself 0 when nothing was stored.
        return firstInstallTime == 0 ? LauncherModel.getInstance().getNetworkMonitor().getLong("key_first_start_app_time", 0l) : firstInstallTime;
    }

    public static int getUsageDays() {
        long now = System.currentTimeMillis();
        // Whole days, truncated, and never below 1: 30 hours after first start gives 1, 49 hours
        // gives 2.
        int days = (int) ((now - getFirstStartTime()) / DateUtils.DAY_IN_MILLIS);
        days = days <= 0 ? 1 : days;
        return days;
    }
}
