/*
 * Static helpers that read device and app facts for other code: screen density from the default
 * display, the default locale's language, the secure Android ID, channel and version data taken
 * from AppInfo, and whether a package is installed. Several helpers return fixed values and ignore
 * their Context, and none keeps state between calls.
 */
package app.clean.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.packages.AppInfo;
import app.packages.AppInfo;

import java.util.Locale;

public class DeviceUtils {

    /**
     * Fills a fresh DisplayMetrics from the window manager's default display and returns its
     * densityDpi, for example 480 on an xxhdpi screen.
     */
    public static int getDensityDpi(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.densityDpi;
    }

    public static String getLanguage2(Context context) {
        // Lowercasing with Locale.US keeps the result independent of the default locale's case
        // rules, so a Turkish default locale cannot change how letters are mapped.
        return Locale.getDefault().getLanguage().toLowerCase(Locale.US);
    }

    public static String getFallbackValue(Context context) {
        return "UNKNOW";
    }

    /**
     * Returns null for a null context instead of throwing; otherwise it reads the secure setting
     * keyed android_id through the content resolver.
     */
    public static String getAndroidId(Context context) {
        if (context != null) {
            return Settings.Secure.getString(context.getContentResolver(), "android_id");
        }
        return null;
    }

    public static String getDeviceId(Context context) {
        String deviceid = "";

        if (TextUtils.isEmpty(deviceid)) {
            deviceid = "000";
        }

        return deviceid;
    }

    public static String getChannel(Context context) {
        return AppInfo.getChannel(context);
    }

    public static int getDisplayType(Context context) {
        return AppInfo.getVersionCode(context);
    }

    public static String getMarketChannel(Context ctx) {
        return AppInfo.getChannel(ctx);
    }

    public static String getRegion(Context context) {
        return "zh";
    }

    public static String getAppVersion(Context context) {
        return AppInfo.getVersionName(context);
    }

    /**
     * Passes one fixed package name to isPackageInstalled, so it gives the same false-on-null and
     * false-on-error results.
     */
    public static boolean isVendingInstalled(Context context) {
        return DeviceUtils.isPackageInstalled(context, "com.android.vending");
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or package name gives false without any lookup; any exception from the
        // lookup, including the not-installed case, also gives false, so callers never see an
        // exception.
        if (context == null || packageName == null) {
            return false;
        }
        try {
            // throws when the package is not installed
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

}
