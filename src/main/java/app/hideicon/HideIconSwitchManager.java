/*
 * Hides the launcher icon by disabling every activity of this package that answers the launcher
 * intent; HideIconSettings reads the result back. Nothing here enables them again.
 */
package app.hideicon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Hides the app's launcher icon by disabling every launcher entry of the package, which is what
 * HideIconSettings.isIconHidden reads back.
 */
public final class HideIconSwitchManager {

    private HideIconSwitchManager() {
    }

    public static void goHideIcon(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Only enabled entries match with flags 0, so a second call finds none and changes
        // nothing.
        List<ResolveInfo> entries = pm.queryIntentActivities(launcher, 0);
        for (ResolveInfo entry : entries) {
            // DONT_KILL_APP keeps the app's process running while its components change.
            pm.setComponentEnabledSetting(new ComponentName(context.getPackageName(), entry.activityInfo.name),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }
}
