/*
 * Reports whether one fixed app-lock package is installed, using AppUtils2 with the given Context.
 */
package app.cleaner.main.core.function.applock;

import android.content.Context;

import app.packages.AppUtils2;

public class LockAppInstalledChecker {
    public static boolean isAppLockInstalled(Context context) {
        return AppUtils2.isPackageInstalled(context, "com.jiubang.alock");
    }
}
