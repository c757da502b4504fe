/*
 * Answers device questions from Build fields and system services: vendor checks, an API level
 * check and whether the app's notifications are turned off.
 */
package app.common.util;

import a.earn.network.utils.LogUtil;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class DeviceUtils {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isHuawei() {
        // The manufacturer is lowercased so any casing of huawei matches; a null manufacturer
        // becomes empty and gives false.
        final String type = DeviceUtils.getManufacturer() != null ? DeviceUtils.getManufacturer().toLowerCase() : "";
        LogUtil.d("DeviceUtils", "isHuaWei: type: " + type);
        return TextUtils.equals(type, "huawei");
    }

    public static boolean isHonor() {

        // Honor is matched on the brand rather than the manufacturer, ignoring case.
        return Build.BRAND != null && "Honor".equalsIgnoreCase(Build.BRAND);

    }

    public static boolean isAndroidOreoOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * True when the user has turned the app's notifications off.
     */
    public static boolean hasRestrictedNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below API 24, or when the service is missing, this reports false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && manager != null && !manager.areNotificationsEnabled();
    }

    /**
     * True on Huawei and Honor phones, whose EMUI status bar folds away ongoing notifications.
     */
    public static boolean hasCustomStatusBar(Context context) {
        // Either vendor check is enough; the context is not used.
        return isHuawei() || isHonor();
    }
}
