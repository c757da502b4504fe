/*
 * Shows the cache-scan notification at startup, but only when the app mode is not 1 and the
 * notification preference is on, which it is by default when unset.
 */
package app.clean.monitor;

import app.daemon.AbstractDaemonApplication;
import storage.prefs.local.core.PrefsStore;
import app.cleaner.boost.module.AppMode;

public class NotificationHelper {
    public static boolean isEnabled() {
        return PrefsStore.getDefault().getBoolean("notification_key", true);
    }

    public static void init() {
        if (AppMode.getMode() != 1 && isEnabled()) {
            CacheScanHelper.showNotification(AbstractDaemonApplication.getInstance());
        }
    }
}
