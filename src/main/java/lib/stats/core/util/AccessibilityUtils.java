/*
 * Returns 1 when any enabled accessibility service belongs to the calling app's package, and 0
 * otherwise. A missing manager or service list also gives 0. The enabled services are fetched for
 * every feedback type, and each one's resolved package name is compared with the context's.
 */
package lib.stats.core.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

/**
 * The accessibility state the live statistics report: 1 while one of this package's accessibility
 * services is enabled, else 0.
 */
public final class AccessibilityUtils {

    public static int getAccessibilityInfo(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        List<AccessibilityServiceInfo> services =
                manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        if (services == null) {
            return 0;
        }
        for (AccessibilityServiceInfo info : services) {
            ResolveInfo resolveInfo = info.getResolveInfo();
            // Entries without resolve info or service info are skipped rather than dereferenced.
            if (resolveInfo != null && resolveInfo.serviceInfo != null
                    && context.getPackageName().equals(resolveInfo.serviceInfo.packageName)) {
                return 1;
            }
        }
        return 0;
    }
}
