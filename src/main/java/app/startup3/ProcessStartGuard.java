/*
 * Limits analytics events to the window just after the stored first-start time, and sends each
 * named event at most once by marking it in preferences.
 */
package app.startup3;

import app.analytics2.Analytics;
import storage.prefs.local.core.PrefsStore;

public class ProcessStartGuard {

    public static boolean isFirstLaunchRecent() {
        long firstLaunchTime = PrefsStore.getDefault().getLong("first_to_start_app", -1L);
        // A missing time (-1) counts as recent, so events are still sent before any first-start
        // time has been stored.
        if (firstLaunchTime == -1L) {
            return true;
        } else {
            // The window is 15*60*1000 = 900000 ms; a time stored at 1000000 and checked at
            // 1900000 is still recent.
            return System.currentTimeMillis() - firstLaunchTime <= 15 * 60 * 1000;
        }
    }

    public static void recordEventOnce(String eventName) {
        if (!isFirstLaunchRecent()) return;

        boolean hasRecorded = PrefsStore.getDefault().getBoolean(eventName, false);
        if (!hasRecorded) {
            Analytics.onEvent(eventName);
            // The event name doubles as the preference key that marks it as sent.
            PrefsStore.getDefault().putBoolean4(eventName, true);
        }
    }
}
