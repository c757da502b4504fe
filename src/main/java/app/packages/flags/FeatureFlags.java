package app.packages.flags;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import app.packages.NetworkUtil;

/**
 * What this device's Android version supports, read once when the class loads. Each flag is the
 * API level at which the code path it guards became possible.
 */
public class FeatureFlags {

    public static final int SDK = Build.VERSION.SDK_INT;

    /** ACTION_APPLICATION_DETAILS_SETTINGS exists (API 9). */
    public static final boolean useDetailsSettingsAction = SDK >= 9;
    /** Android 2.2 names the package extra of InstalledAppDetails "pkg". */
    public static final boolean usePkgExtraKey = SDK == 8;

    /** Hardware-accelerated drawing exists (API 11), so views may need a software layer. */
    public static final boolean layerEnabled = SDK >= 11;
    /** Hardware-accelerated canvases clip to paths (API 18): no software layer needed. */
    public static final boolean layerDisabled = SDK >= 18;
    public static final boolean softwareFallback = layerEnabled;
    public static final boolean hardwareOverride = layerDisabled;

    /** app_process needs LD_LIBRARY_PATH when started from a root shell (API 14 on). */
    public static final boolean useLdLibraryPath = SDK >= 14;
    /** AccessibilityService.performGlobalAction (API 16). */
    public static final boolean canPerformGlobalAction = SDK >= 16;
    /** The CoreFS helper takes the "-fs17" form with a user id (API 17 on). */
    public static final boolean useCoreFs = SDK >= 17;
    /** PackageManager.getPackageSizeInfo is public on PackageManager itself (API 17 on). */
    public static final boolean preferPublicMethods = SDK >= 17;
    /** NotificationListenerService, which the notification box needs (API 18). */
    public static final boolean isBoxAllowed = SDK >= 18;
    /** FLAG_TRANSLUCENT_STATUS / NAVIGATION (API 19). */
    public static final boolean translucentStatus = SDK >= 19;
    /** A TYPE_TOAST window shows without the overlay permission (Android 4.4 on). */
    public static final boolean overlaySupported = SDK >= 19;
    /** Display.getState (API 20). */
    public static final boolean hasDisplayState = SDK >= 20;
    public static final boolean isLollipop = SDK >= 21;
    public static final boolean isLollipopMr1 = SDK >= 22;
    /** Mobile data can no longer be switched by apps (Android 5.0): open the data-usage screen. */
    public static final boolean openDataUsageSettings = SDK >= 21;
    /**
     * From Android 5.1 an app sees another app open only with usage access, so a new app's folders
     * are recorded on a timer instead of on its first launch.
     */
    public static final boolean featureEnabled = SDK >= 22;
    /** System caches can no longer be freed at once (Android 6.0); they are cleared app by app. */
    public static final boolean enabled = SDK >= 23;

    /** isListedAppForeground picks its own way to find the top app, so it is never skipped. */
    public static final boolean skipRunningProcessCheck = false;
    /** The app lock has no Android-version limit; its recommendation may run. */
    public static final boolean suppressed = true;
    /** The title texts are shown as inflated, with no word joiner appended. */
    public static final boolean wordJoinerEnabled = false;

    /** Screens of the large or xlarge size class. */
    public static final boolean isLargeScreen = (Resources.getSystem().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

    /**
     * No device beyond the API-level rule above is known to need a software layer.
     */
    public static boolean forceSoftwareLayer() {
        return false;
    }

    /**
     * Uploads can go out: a network is connected.
     */
    public static boolean isEnabled(Context context) {
        return NetworkUtil.isConnected(context);
    }
}
