package app.boost.accessibility2;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

/**
 * Whether the accessibility boost can be used. isRootAvailable() says the system can run it (node
 * actions need API 16); hasRootPermission() says the user has switched on this app's
 * accessibility service. BoostManager picks the accessibility mode only when both hold on a device
 * without root.
 */
public class RootAccess {

    public static RootAccess instance;

    public final Context context;

    public RootAccess(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        instance = new RootAccess(context);
    }

    /**
     * Null until init(Context) has run.
     */
    public static RootAccess getInstance() {
        return instance;
    }

    public static boolean isRootAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * True while one of this package's accessibility services is enabled.
     */
    public boolean hasRootPermission() {
        if (!isRootAvailable()) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<AccessibilityServiceInfo> services =
                manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        if (services == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (AccessibilityServiceInfo info : services) {
            ResolveInfo resolveInfo = info.getResolveInfo();
            if (resolveInfo != null && resolveInfo.serviceInfo != null
                    && packageName.equals(resolveInfo.serviceInfo.packageName)) {
                return true;
            }
        }
        return false;
    }
}
