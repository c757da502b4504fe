package app.cleaner.main.core.function.applock.settings;

/**
 * The app lock's tips part, held by LockFeatureController while the lock feature is on.
 */
public class LockTips {

    public static LockTips instance;

    public static synchronized LockTips getInstance() {
        if (instance == null) {
            instance = new LockTips();
        }
        return instance;
    }

    public void release() {
        synchronized (LockTips.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
