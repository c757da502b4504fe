package app.boost.accessibility2;

/**
 * Whether the accessibility service's boost tasks are up: set when the service connects and
 * cleared when it unbinds.
 */
public class BoostAccessibilityState {

    public static BoostAccessibilityState instance;

    public volatile boolean enabled;

    public static synchronized BoostAccessibilityState getInstance() {
        if (instance == null) {
            instance = new BoostAccessibilityState();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
