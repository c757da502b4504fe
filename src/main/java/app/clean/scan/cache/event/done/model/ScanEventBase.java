package app.clean.scan.cache.event.done.model;

import app.clean.residue.CleanGroup;
import app.clean.residue.CleanType;

import java.util.List;

/**
 * "Group ready" events of the junk list: the list adapter posts one per category when that
 * group's progress wheel is full. APK and big-file groups have no such event. Once every group
 * is ready the list reports the scan finished, once.
 */
public enum ScanEventBase {
    APP_CACHE,
    RESIDUE,
    TEMP,
    AD,
    MEMORY;

    public boolean mIsDone = false;

    /**
     * Set by markHandled() so that a finished scan is reported only once.
     */
    public static boolean handled = false;

    public void setDone(boolean isDone) {
        mIsDone = isDone;
    }

    public boolean isDone() {
        return mIsDone;
    }

    /**
     * Starts a new list: no group of it is ready and no finish was handled. A category the list
     * has no group for counts as ready, so the finish waits only for the groups shown.
     */
    public static void register(List<CleanGroup> groups) {
        for (ScanEventBase event : values()) {
            event.setDone(true);
        }
        for (CleanGroup group : groups) {
            ScanEventBase event = create(group.getCategory());
            if (event != null) {
                event.setDone(false);
            }
        }
        handled = false;
    }

    /**
     * The event of a clean category (the system cache is shown with the app caches); null for the
     * APK and big-file categories.
     */
    public static ScanEventBase create(CleanType type) {
        switch (type) {
            case APP_CACHE:
            case SYS_CACHE:
                return APP_CACHE;
            case RESIDUE:
                return RESIDUE;
            case TEMP:
                return TEMP;
            case AD:
                return AD;
            case MEMORY:
                return MEMORY;
            default:
                return null;
        }
    }

    /**
     * True when every group is ready and the finish has not been handled yet.
     */
    public static boolean isScanFinished() {
        if (handled) {
            return false;
        }
        for (ScanEventBase event : values()) {
            if (!event.isDone()) {
                return false;
            }
        }
        return true;
    }

    public static void markHandled() {
        handled = true;
    }
}
