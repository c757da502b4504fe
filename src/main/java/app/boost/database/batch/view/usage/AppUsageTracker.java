package app.boost.database.batch.view.usage;

import app.applock.data.AppLockSettings;

/**
 * The foreground monitor's view of the locked apps (AppLockSettings' locked set).
 */
public class AppUsageTracker {

    /**
     * Reads the locked apps from the store again.
     */
    public void init() {
        AppLockSettings.getInstance().loadLockedPackages();
    }

    public boolean isTracked(String packageName) {
        return AppLockSettings.getInstance().isLocked(packageName);
    }

    /**
     * True while no app is locked, so there is nothing to watch.
     */
    public boolean hasPendingUsage() {
        return !AppLockSettings.getInstance().hasLockedPackages();
    }
}
