package app.wifi;

/**
 * Wi-Fi scan session of the safety check (WifiCheckController): holds the listener of the
 * current check and whether a check is under way. The check steps themselves are driven by
 * WifiSwitchWindow and the network probe.
 */
public class CleanCategory {

    /**
     * Listener of the scan session; WifiCheckController registers itself while checking is on.
     */
    public interface WifiScanManagerCallback {
    }

    public static CleanCategory instance;

    public WifiScanManagerCallback callback;

    public boolean running;

    public static synchronized CleanCategory getInstance() {
        if (instance == null) {
            instance = new CleanCategory();
        }
        return instance;
    }

    /**
     * Null removes the listener.
     */
    public void setCallback(WifiScanManagerCallback callback) {
        this.callback = callback;
    }

    /**
     * Ends any session, before a new check starts.
     */
    public void reset() {
        running = false;
    }

    public void start() {
        running = true;
    }
}
