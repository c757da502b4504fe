/*
 * Finds the apps that hold broadcast receivers for a fixed set of system actions. getAutoStartApps
 * walks single-bit flags 1, 2, 4 up to 32768 and turns each flag into an Intent with
 * createActionIntent. It asks the package manager for matching receivers, including disabled ones,
 * and merges them per package into ProcessFlags records that note each flag, whether the receiver
 * is enabled, and the receiver class name. The walk stops when createActionIntent returns null, so
 * the switch's case values set the order and length of the scan. filterApps then narrows such a
 * list using a loaded BlockList.
 */
package app.packages;

import app.clean.blocklist.BlockList;
import app.packages.log.Logger2;
import app.settings.model.ProcessFlags;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 开机自启动工具类
 */
public class AutoStartUtil {

    /**
     * Returns true for one fixed package name only, so the scan skips that package's receivers.
     */
    public static boolean isExcludedPackage(String packageName) {
        if ("com.alnolix.magictest.clean".equals(packageName)){
            return true;
        }

        return false;
    }
    /**
     * Counts a component as enabled unless its setting is explicitly DISABLED, so both the default
     * state and an explicitly enabled state count as active. Null inputs give false.
     */
    public static boolean isComponentEnabled(ActivityInfo activityInfo, PackageManager packageManager) {
        if (activityInfo == null || packageManager == null) return false;
        ComponentName componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
        try {
            return packageManager.getComponentEnabledSetting(componentName) !=
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        } catch (IllegalArgumentException ex) {
            // here will lead a Unknown Resource problem, may be we will find a method to check if the componentName is Available
            Logger2.log("AutoStartUtil", "here will lead a Unknown Resource problem, may be we will find a method to check if the componentName is Available");
            return false;
        }
    }

    // Each single-bit flag maps to one broadcast action; any other value yields null and ends the scan.
    public static Intent createActionIntent(int flag) {
        Intent intent;
        switch (flag) {
            case 1:
                intent = new Intent(Intent.ACTION_BOOT_COMPLETED);
                break;
            case 2:
                intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
                break;
            case 4: {
                // The package actions carry a package: URI with empty parts so the query intent
                // has the data scheme that matching filters declare; a filter that names a scheme
                // does not match an intent without data.
                Uri data = Uri.fromParts("package", "", "");
                intent = new Intent(Intent.ACTION_PACKAGE_CHANGED, data);
                break;
            }
            case 8: {
                Uri data = Uri.fromParts("package", "", "");
                intent = new Intent(Intent.ACTION_PACKAGE_ADDED, data);
                break;
            }
            case 16: {
                Uri data = Uri.fromParts("package", "", "");
                intent = new Intent(Intent.ACTION_PACKAGE_REMOVED, data);
                break;
            }
            case 32: {
                Uri data = Uri.fromParts("package", "", "");
                intent = new Intent(Intent.ACTION_PACKAGE_REPLACED, data);
                break;
            }
            case 64:
                intent = new Intent("android.intent.action.ANY_DATA_STATE");
                break;
            case 128:
                intent = new Intent(Intent.ACTION_NEW_OUTGOING_CALL);
                break;
            case 256:
                intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
                break;
            case 512:
                intent = new Intent(Intent.ACTION_USER_PRESENT);
                break;
            case 1024:
                intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                break;
            case 2048:
                intent = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
                break;
            case 4096:
                intent = new Intent(Intent.ACTION_TIME_CHANGED);
                break;
            case 8192:
                intent = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
                break;
            case 16384:
                intent = new Intent(Intent.ACTION_POWER_CONNECTED);
                break;
            case 32768:
                intent = new Intent(Intent.ACTION_POWER_DISCONNECTED);
                break;
            // Example: after 32768 the caller shifts to 65536, which lands here and ends the scan
            // after sixteen actions.
            default:
                intent = null;
                break;
        }
        return intent;
    }

    /**
     * 获取自启动的应用
     *
     * @param context
     * @return
     */
    public static ArrayList<ProcessFlags> getAutoStartApps(Context context) {
        // Defaults to non-system apps only, because this flag is compared with each app's system
        // status.
        return getAutoStartApps(context, false);
    }

    public static List<ResolveInfo> queryReceivers(PackageManager packageManager, Intent intent) {
        List<ResolveInfo> ret = null;
        try {
            // GET_DISABLED_COMPONENTS makes the result include receivers that are currently
            // disabled, so their state can be checked and reported rather than left out.
            ret = packageManager.queryBroadcastReceivers(intent, PackageManager.GET_DISABLED_COMPONENTS);
        } catch (Exception e) {
            // 处理异常
            if (Logger2.debug) {
                e.printStackTrace();
            }
        }

        // Null when the query throws, so callers must check for it.
        return ret;
    }

    /**
     * fetchSystem picks one side: true keeps only system apps and false keeps only the others, so
     * a single call never mixes the two.
     */
    public static ArrayList<ProcessFlags> getAutoStartApps(Context context, boolean fetchSystem) {
        // Keyed by package name, so an app with receivers for several actions becomes one record
        // that gathers all of its flags.
        HashMap<String, ProcessFlags> results = new HashMap<>();
        PackageManager packageManager = context.getPackageManager();
        int iProcessFlags = 1;
        Intent intent = createActionIntent(iProcessFlags);
        while (intent != null) {
            Logger2.log("auto-start", "扫描intent - " + intent.getAction());
            List<ResolveInfo> resolveInfos = queryReceivers(packageManager, intent);
            if (resolveInfos != null) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    boolean isSystemApp = AppUtils2.isSystemApp(resolveInfo.activityInfo.applicationInfo);
                    if (isSystemApp != fetchSystem) {
                        continue;
                    }

                    String packName = resolveInfo.activityInfo.packageName;
                    if (isExcludedPackage(packName)) {
                        continue;
                    }

                    ProcessFlags app = results.get(packName);
                    // The first receiver seen for a package sets the record's label and system
                    // status; later receivers only add flags and names.
                    if (app == null) {
                        app = new ProcessFlags();
                        app.isSystemApp = isSystemApp;
                        app.packageName = packName;
                        app.appLabel = AppUtils2.getResolveLabel(resolveInfo, packageManager);
                        results.put(packName, app);
                    }

                    // Enabled state is checked for each receiver and passed against this action's
                    // bit; if one app has two receivers for the same action, the later one's state
                    // is passed last.
                    boolean isActive = isComponentEnabled(resolveInfo.activityInfo, packageManager);
                    Logger2.log("auto-start", app.appLabel + " - " + isActive);
                    app.addFlags(iProcessFlags);
                    app.setExtraFlag(iProcessFlags, isActive);
                    // Receiver class names are appended on every match, so the same name can
                    // appear once for each action it handles.
                    app.flagNames.add(resolveInfo.activityInfo.name);
                }
            }

            // Doubling moves to the next single-bit flag: 1, 2, 4 up to 32768, then 65536 gives a
            // null intent and ends the loop.
            iProcessFlags = iProcessFlags << 1;
            intent = createActionIntent(iProcessFlags);
        }

        // The list follows the HashMap's iteration order, not the scan order.
        return new ArrayList<>(results.values());
    }

    /**
     * Builds a new list and calls no mutator on the input list.
     */
    public static ArrayList<ProcessFlags> filterApps(Context context, ArrayList<ProcessFlags> apps) {
        BlockList blockList = new BlockList();
        // The lists are loaded here, before the lookups in the loop below use them.
        blockList.loadLists(context);

        ArrayList<ProcessFlags> retApps = new ArrayList<>();
        for (ProcessFlags app : apps) {
            // Apps that ProcessFlags.isActive reports as inactive are dropped before any list
            // lookup.
            if (!app.isActive()) {
                continue;
            }

            // Keeps an app only when it is neither enabled nor blocked in the BlockList; a match
            // on either check drops it.
            if (!blockList.isEnabled(app.packageName) && !blockList.isBlocked(app.packageName)) {
                retApps.add(app);
            }
        }

        return retApps;
    }
}
