package app.clean.monitor;

/**
 * Receives home key, lock screen and recent-apps events; EmptyListener leaves only onHomeKey
 * abstract.
 */
public interface ScreenEventListener {
    abstract class EmptyListener implements ScreenEventListener {
        @Override
        public void onLockScreen() {
        }

        @Override
        public void onRecentApps() {
        }
    }

    void onHomeKey();

    void onLockScreen();

    void onRecentApps();
}
