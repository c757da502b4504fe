/*
 * Holds two shared flags, whether the accessibility service is enabled and whether a clean is
 * running, on one lazily created instance that callers reach through getInstance.
 */
package app.cache.clean.accessibility;

public class CleanState {

    public static CleanState sInstance;

    /**
     * Declared volatile, so a write from one thread is seen by reads on other threads.
     */
    public volatile boolean accessibilityEnabled = false;

    public boolean cleanRunning = false;

    public static CleanState getInstance() {
        if (sInstance == null) {
            sInstance = new CleanState();
        }
        return sInstance;
    }

    public void setAccessibilityEnabled(boolean enabled) {
        accessibilityEnabled = enabled;
    }

    public boolean getAccessibilityEnabled() {
        return accessibilityEnabled;
    }

    public boolean getCleanRunning() {
        return cleanRunning;
    }

    public void setCleanRunning(boolean running) {
        this.cleanRunning = running;
    }

}
