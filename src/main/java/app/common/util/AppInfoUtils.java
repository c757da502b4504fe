/*
 * Reads app-wide values: a campaign and a channel from the key-value cache, each with a fallback
 * when the cache or key is missing. It also reads the current process name from /proc and keeps it
 * in a static field, so after one successful read the file is not read again. isMainProcess
 * compares that name with the package name to tell the app's main process from its other
 * processes.
 */
package app.common.util;

import app.channel.core.reader.CacheProvider;
import app.channel.core.reader.KeyValueCache;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class AppInfoUtils {
    public static String getActiveCampaign(Context context) {
        KeyValueCache cacheDefault = CacheProvider.get(context);
        if (cacheDefault == null) {
            // A missing cache and a missing key both give an empty string.
            return "";
        }
        String campaign = (String) cacheDefault.getValues().get("ACTIVE_CAMPAIGN");
        if (campaign == null) {
            return "";
        }
        return campaign;
    }

    public static String getUmengChannel(Context context) {
        KeyValueCache cacheDefault = CacheProvider.get(context);
        if (cacheDefault == null) {
            // A missing cache or key falls back to the fixed default channel string.
            return "TikTok";
        }
        String channel = (String) cacheDefault.getValues().get("UMENG_CHANNEL");
        if (channel == null) {
            return "TikTok";
        }
        return channel;
    }

    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        String processName = getProcessName(pid);
        String packageName = context.getPackageName();
        // If the name could not be read, processName is null and this returns false.
        return packageName.equals(processName);

    }
    public static String processName;

    public static String getProcessName(int pid) {
        // Once a name is cached, the pid argument is ignored and the cached name is returned.
        if (TextUtils.isEmpty(processName)) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                // This local shadows the static field; only a non-empty line is stored, and trim
                // strips the trailing NUL that ends the cmdline entry because trim removes every
                // char up to U+0020.
                String processName = reader.readLine();
                if (!TextUtils.isEmpty(processName)) {
                    processName = processName.trim();
                    AppInfoUtils.processName = processName;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
            // After a failed read this returns the static field, which is still unset.
            return processName;
        } else {
            return  processName;
        }

    }

    public static boolean isTopActivity(Context context, String activityName) {
        String topActivity;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for one task, the most recent, and compares the full class name of its top
            // activity.
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(1);
            topActivity = (runningTaskInfoList != null && !runningTaskInfoList.isEmpty()) ? runningTaskInfoList.get(0).topActivity.getClassName() : "";
            return activityName.equals(topActivity);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
