package app.daemon.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Tracks the install's activations and versions in its own preferences file: the first activation
 * (its time and version), the version last activated (trackActive, from the Application) and the
 * version last launched (trackLaunch, from each activity), and tells the listener about a first
 * activation and about upgrades.
 */
public class VersionManager {

    private static final String PREFS = "version_manager";
    private static final String KEY_FIRST_ACTIVE_TIME = "first_active_time";
    private static final String KEY_ACTIVE_VERSION = "active_version_code";
    private static final String KEY_LAUNCH_VERSION = "launch_version_code";

    /** The user type reported with a first activation: every install starts as a new, organic user. */
    private static final int USER_TYPE_NEW = 0;

    private static VersionListener listener;
    /** Set when this process recorded the first activation, so isFirstActive stays true after it. */
    private static boolean firstActiveInThisProcess;

    public static void setListener(VersionListener versionListener) {
        listener = versionListener;
    }

    /** The time of the first activation, or 0 before it. */
    public static long getFirstActiveTime(Context context) {
        return prefs(context).getLong(KEY_FIRST_ACTIVE_TIME, 0L);
    }

    /** Whether this run is the install's first activation. */
    public static boolean isFirstActive(Context context) {
        return firstActiveInThisProcess || getFirstActiveTime(context) == 0L;
    }

    public static synchronized void trackActive(Context context) {
        SharedPreferences prefs = prefs(context);
        int versionCode = getVersionCode(context);
        if (prefs.getLong(KEY_FIRST_ACTIVE_TIME, 0L) == 0L) {
            prefs.edit().putLong(KEY_FIRST_ACTIVE_TIME, System.currentTimeMillis())
                    .putInt(KEY_ACTIVE_VERSION, versionCode).apply();
            firstActiveInThisProcess = true;
            if (listener != null) {
                listener.onFirstActive(context, USER_TYPE_NEW);
            }
            return;
        }
        int oldVersionCode = prefs.getInt(KEY_ACTIVE_VERSION, versionCode);
        if (oldVersionCode < versionCode) {
            prefs.edit().putInt(KEY_ACTIVE_VERSION, versionCode).apply();
            if (listener != null) {
                listener.onActiveUpgrade(context, oldVersionCode, versionCode);
            }
        }
    }

    public static synchronized void trackLaunch(Context context) {
        SharedPreferences prefs = prefs(context);
        int versionCode = getVersionCode(context);
        int lastVersionCode = prefs.getInt(KEY_LAUNCH_VERSION, -1);
        if (lastVersionCode == versionCode) {
            return;
        }
        prefs.edit().putInt(KEY_LAUNCH_VERSION, versionCode).apply();
        // The first launch of an install is no upgrade.
        if (lastVersionCode != -1 && listener != null) {
            listener.onLaunchUpgrade(context, versionCode);
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** Hears activations and upgrades; each callback does nothing unless overridden. */
    public static class VersionListener {

        public void onFirstActive(Context context, int userType) {
        }

        public void onLaunchUpgrade(Context context, int versionCode) {
        }

        public void onActiveUpgrade(Context context, int oldVersionCode, int versionCode) {
        }
    }
}
