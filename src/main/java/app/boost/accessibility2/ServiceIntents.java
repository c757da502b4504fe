package app.boost.accessibility2;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;

import app.settings.model.RunningAppModel;
import boost.cleaner.app.module.tools.boosting.accessibility.BoostAccessibilityService;

/**
 * The app's accessibility service as the boost tasks see it (BoostAccessibilityService extends
 * it), with the intents that send it commands: 1 force-stops the app named by
 * "extra_app_package_name", 3 stops the running force-stop; both select the force-stop task.
 */
public abstract class ServiceIntents extends AccessibilityService {

    public static final String SERVICE_CLASS =
            "boost.cleaner.app.module.tools.boosting.accessibility.BoostAccessibilityService";
    public static final String EXTRA_COMMAND = "extra_key_command";
    public static final String EXTRA_PACKAGE_NAME = "extra_app_package_name";
    public static final String EXTRA_PACKAGE_NAMES = "extra_app_package_names";

    /**
     * Whether the user turned the service on from the clean prompt, and whether its cleaning
     * overlay is to be shown.
     */
    public static boolean serviceEnabled;
    public static boolean overlayVisible;

    public static void setServiceEnabled(boolean enabled) {
        serviceEnabled = enabled;
    }

    public static void setOverlayVisible(boolean visible) {
        overlayVisible = visible;
    }

    public static Intent buildCommandIntent(Context context, int command) {
        Intent intent = new Intent();
        intent.setClassName(context, SERVICE_CLASS);
        intent.putExtra(EXTRA_COMMAND, command);
        return intent;
    }

    /**
     * A cache clear is done with the current Settings page: go back from it.
     */
    public void notifyFinish() {
        performGlobalAction(GLOBAL_ACTION_BACK);
    }

    /**
     * Asks the service to force-stop the app through its Settings page.
     */
    public static void startService(Context context, RunningAppModel app) {
        BoostAccessibilityService.forceStop(context, app);
    }

    /**
     * Stops the force-stop in progress.
     */
    public static void startService(Context context) {
        BoostAccessibilityService.forceStop(context);
    }
}
