package app.applock.data;

import app.launcher.runtime.LauncherModel;

/**
 * The app lock's switches, read from the lock data and the user settings at each call.
 */
public class LockConfig {

    public static LockConfig instance;

    public static synchronized LockConfig getInstance() {
        if (instance == null) {
            instance = new LockConfig();
        }
        return instance;
    }

    /**
     * The app lock is on once a password or a pattern has been set.
     */
    public boolean isAppLockEnabled() {
        return AppLockSettings.getInstance().hasSecret();
    }

    /**
     * Apps are being locked: the app lock is on and at least one app is locked.
     */
    public boolean isPackageLockEnabled() {
        return isAppLockEnabled() && AppLockSettings.getInstance().hasLockedPackages();
    }

    /**
     * Unlocking takes the number password (otherwise the pattern).
     */
    public boolean isPasswordEnabled() {
        return LauncherModel.getInstance().getTaskManager().settings.isUnlockModeNumber();
    }

    /**
     * How long an unlocked app stays unlocked: the user's "ignore password" choice in minutes
     * (0, the default, asks every time).
     */
    public long getUnlockDuration() {
        int type = LauncherModel.getInstance().getTaskManager().settings.getApplockIgnorePasswordTimeType();
        return type > 0 ? type * 60000L : 0L;
    }
}
