/*
 * Static helpers for the accessibility boost flow: finding nodes in a window's node tree by text
 * or view id, reading string resources of another package, and opening system settings screens.
 * Node lookups put the root and every extra match into a NodeCache so they can be recycled
 * together. They return the first match, which is not added to the cache. The list overloads try
 * each label or id in order and stop at the first hit. getResourceStrings builds on
 * getPackageContext and getResourceString to turn resource names into the labels another app
 * shows.
 */
package boost.cleaner.app.module.tools.boosting.accessibility;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import app.packages.flags.FeatureFlags;
import app.packages.log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AccessibilityUtils {
    /**
     * Returns the first node whose text matches label, or null when root is null or nothing
     * matches.
     */
    @SuppressLint("NewApi")
    public static AccessibilityNodeInfo findNodeByText(AccessibilityNodeInfo root, String label, NodeCache nodeCache) {
        if (root == null) {
            return null;
        }
        List<AccessibilityNodeInfo> nodeInfos = root.findAccessibilityNodeInfosByText(label);
        Logger2.log("AccessibilityUtils", "findAccessibilityNodeInfoByText-> nodeInfos.size():" + nodeInfos.size() + ", " + label);
        // The root is cached on every call past the null check, matched or not, so repeated
        // searches on one root rely on NodeCache.add keeping a single copy.
        nodeCache.add(root);
        if (nodeInfos != null && nodeInfos.size() != 0) {
            // remove(0) takes the first match out of the list, so the loop below caches only the
            // others.
            AccessibilityNodeInfo ret = nodeInfos.remove(0);
            Logger2.log("AccessibilityUtils", "findAccessibilityNodeInfoByText-> target:" + ret);
            // The remaining matches are only kept so they get recycled later
            for (AccessibilityNodeInfo nodeInfo : nodeInfos) {
                nodeCache.add(nodeInfo);
                Logger2.log("AccessibilityUtils", "findAccessibilityNodeInfoByText-> nodeInfo:" + nodeInfo);
            }
            return ret;
        }
        return null;
    }

    /**
     * Works like the text lookup but matches a fully qualified view id;
     * findAccessibilityNodeInfosByViewId needs API 18.
     */
    @TargetApi(18)
    public static AccessibilityNodeInfo findNodeByViewId(AccessibilityNodeInfo root, String viewId, NodeCache nodeCache) {
        if (root == null) {
            return null;
        }
        List<AccessibilityNodeInfo> nodeInfos = root.findAccessibilityNodeInfosByViewId(viewId);
        nodeCache.add(root);
        Logger2.log("AccessibilityUtils", "findAccessibilityNodeInfoByViewId-> nodeInfos.size():" + nodeInfos.size() + ", " + viewId);
        if (nodeInfos != null && nodeInfos.size() != 0) {
            AccessibilityNodeInfo ret = nodeInfos.remove(0);
            Logger2.log("AccessibilityUtils", "findAccessibilityNodeInfoByViewId-> target:" + ret);
            for (AccessibilityNodeInfo nodeInfo : nodeInfos) {
                nodeCache.add(nodeInfo);
                Logger2.log("AccessibilityUtils", "findAccessibilityNodeInfoByViewId-> nodeInfo:" + nodeInfo);
            }
            return ret;
        }
        return null;
    }

    /**
     * Tries labels in order: with ["Force stop", "Stop"] it returns the "Force stop" node if
     * present and only otherwise searches "Stop". Each try caches the root again, and an empty
     * list gives null.
     */
    @SuppressLint("NewApi")
    public static AccessibilityNodeInfo findNodeByText(AccessibilityNodeInfo root, List<String> labels, NodeCache nodeCache) {
        if (root == null) {
            return null;
        }
        AccessibilityNodeInfo nodeInfo = null;
        for (String label : labels) {
            nodeInfo = findNodeByText(root, label, nodeCache);
            if (nodeInfo != null) {
                break;
            }
        }
        return nodeInfo;
    }

    /**
     * Tries view ids in order and stops at the first that matches; an empty list gives null.
     */
    @TargetApi(18)
    public static AccessibilityNodeInfo findNodeByViewId(AccessibilityNodeInfo root, List<String> viewIds, NodeCache nodeCache) {
        if (root == null) {
            return null;
        }
        AccessibilityNodeInfo nodeInfo = null;
        for (String viewId : viewIds) {
            nodeInfo = findNodeByViewId(root, viewId, nodeCache);
            if (nodeInfo != null) {
                break;
            }
        }
        return nodeInfo;
    }

    public static String getResourceString(Resources resources, String resName, String resPackage) throws Resources.NotFoundException {
        // getIdentifier gives 0 for an unknown name, so the check below turns a missing resource
        // into null instead of calling getString with an invalid id.
        int resId = resources.getIdentifier(resName, "string", resPackage);
        if (resId > 0) {
            return resources.getString(resId);
        }
        return null;
    }

    /**
     * Returns the caller's own context when pkg is its package, otherwise a context created for
     * pkg with flag 2 (CONTEXT_IGNORE_SECURITY); it returns null if creation throws, for example
     * when the package is not installed.
     */
    public static Context getPackageContext(Context context, String pkg) {
        Context pkgContext = null;
        if (context.getPackageName().equals(pkg)) {
            pkgContext = context;
        } else {
            try {
                pkgContext = context.createPackageContext(pkg, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pkgContext;
    }

    /**
     * Resolves each name to its text in the target package and skips names that are missing or
     * empty. If the package context can't be made, the result is an empty list. An exception ends
     * the loop but keeps the strings found so far.
     */
    public static List<String> getResourceStrings(Context context, List<String> keys, String packageName) {
        List<String> ret = new ArrayList<>();
        Context pkgContext = getPackageContext(context, packageName);
        if (pkgContext == null) {
            return ret;
        }
        try {
            Resources resources = pkgContext.getResources();
            for (String key : keys) {
                String str = getResourceString(resources, key, packageName);
                if (!TextUtils.isEmpty(str)) {
                    ret.add(str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Opens the system app-details screen for packageName. Depending on feature flags it uses the
     * standard details action with a package: URI, or an explicit intent to the Settings
     * InstalledAppDetails activity that carries the package under "pkg" or the longer key. A
     * failure to start is logged, not thrown.
     */
    @SuppressLint({"InlinedApi"})
    public static void openAppDetails(Context context, String packageName) {
        Intent intent = new Intent();
        if (FeatureFlags.useDetailsSettingsAction) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + packageName));
        } else {
            String key;
            if (FeatureFlags.usePkgExtraKey) {
                key = "pkg";
            } else {
                key = "com.android.settings.ApplicationPkgName";
            }
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(key, packageName);
        }
        // These flags keep the settings screen out of history and recents and start it in a new
        // task without animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP
        // is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Logger2.error(ex.toString());
        } catch (Exception ex2) {
            Logger2.error(ex2.toString());
        }
    }

    /**
     * Returns false only when no activity handles the accessibility settings action; any other
     * exception from startActivity propagates.
     */
    public static boolean openAccessibilitySettings(Context context) {
        boolean ret = true;
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ret = false;
            Logger2.error(e.toString());
        }
        return ret;
    }
}
