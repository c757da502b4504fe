/*
 * Records accessibility boost failures. Each report method posts a Runnable through
 * ZBoostApplication.postToShortTask, so the work happens in the posted task rather than inside the
 * call. That Runnable passes a lower-case key to logIfDebug and appends an upper-case error type
 * to accessibility_boost_report.txt through FileLogger. The reporter keeps no state, so one
 * instance can be shared by all tasks.
 */
package app.boost.accessibility2;

import android.content.Context;

import app.packages.log.FileLogger;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import app.startup3.PrivacyPrefs;

/**
 * Reports accessibility boost failures to a report file.
 */
public class ErrorReporter {

    public ErrorReporter(Context context) {
        // The application context is fetched but not stored.
        context.getApplicationContext();
    }

    /**
     * This and the next three report a control or screen that could not be found: the alert, its
     * OK button, the app details screen and the force-stop button.
     */
    public void reportAlertFailed() {
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                logIfDebug("accessibility_error_type_find_alert_failed");
                writeToFile("ERROR_TYPE_FIND_ALERT_FAILED");
            }
        });

    }


    public void reportAlertOkFailed() {
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                logIfDebug("accessibility_error_type_find_alert_ok_button_failed");
                writeToFile("ERROR_TYPE_FIND_ALERT_OK_BUTTON_FAILED");
            }
        });
    }

    public void reportInstalledAppDetailsFailed() {
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                logIfDebug("accessibility_error_type_find_installed_app_details_failed");
                writeToFile("ERROR_TYPE_FIND_INSTALLED_APP_DETAILS_FAILED");
            }
        });
    }

    public void reportForceButtonFailed() {
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                logIfDebug("accessibility_error_type_find_force_button_failed");
                writeToFile("ERROR_TYPE_FIND_FORCE_BUTTON_FAILED");
            }
        });
    }

    /**
     * The two timeout reports cover a whole task running too long and an app not stopping in time.
     */
    public void reportTaskTimeout() {
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                logIfDebug("accessibility_error_type_task_time_out");
                writeToFile("ERROR_TYPE_TASK_TIME_OUT");
            }
        });
    }

    public void reportWaitStopTimeout() {
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                logIfDebug("accessibility_error_type_wait_app_stop_time_out");
                writeToFile("ERROR_TYPE_WAIT_APP_STOP_TIME_OUT");
            }
        });
    }

    /**
     * The click reports mean the button was found but clicking it failed, unlike the find reports
     * above.
     */
    public void reportClickAlertOkFailed() {
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                logIfDebug("accessibility_error_type_click_alert_ok_button_failed");
                writeToFile("ERROR_TYPE_CLICK_ALERT_OK_BUTTON_FAILED");
            }
        });
    }

    public void reportClickForceFailed() {
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                logIfDebug("accessibility_error_type_click_force_button_failed");
                writeToFile("ERROR_TYPE_CLICK_FORCE_BUTTON_FAILED");
            }
        });
    }

    /**
     * Every report appends to the same file name.
     */
    public final void writeToFile(String msg) {
        FileLogger.write(msg, "accessibility_boost_report.txt");
    }

    public final void logIfDebug(String e) {
        if (!PrivacyPrefs.hasAgreedPrivacy()) {

        }
    }

    public void onReport(String error) {
    }

}
