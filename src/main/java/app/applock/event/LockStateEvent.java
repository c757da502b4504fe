package app.applock.event;

/**
 * The lock screen of packageName is to close (Back, or the home or recents key while it shows);
 * enabled asks for the closing animation.
 */
public class LockStateEvent {

    public final boolean enabled;
    public final String packageName;

    public LockStateEvent(boolean enabled, String packageName) {
        this.enabled = enabled;
        this.packageName = packageName;
    }
}
