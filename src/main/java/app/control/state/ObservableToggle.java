package app.control.state;

/**
 * A base class for all toggle-able implementations.
 */
public abstract class ObservableToggle {

    // Volatile so that changes are seen across threads.
    public volatile boolean enabled = false;

    // Check if the toggle is enabled.
    public final boolean isEnabled() {
        return enabled;
    }

    // Enable the toggle, and do enable work here.
    public final void enable() {
        // Set before the hooks run, so isEnabled() already reads true inside applyState() and
        // onEnabled().
        enabled = true;
        applyState();
        onEnabled();
    }

    /**
     * This is called after the toggle has been enabled.
     * This can be empty.
     */
    public abstract void onEnabled();

    /**
     * This is called while enabling the toggle, before {@link #onEnabled()}.
     */
    public abstract void applyState();

    // Disable the toggle, and disable work here.
    public final void disable() {
        // Cleared first, so isEnabled() reads false while restoreState() runs.
        enabled = false;
        restoreState();
    }

    /**
     * This is called after the toggle has been disabled.
     */
    public abstract void restoreState();

    /**
     * The loading step (LauncherModel runs it on its loader thread): restoreState() reads what
     * the toggle keeps, through disable().
     */
    public final void start() {
        disable();
    }

    /**
     * The loaded step, after start(): applyState() then onEnabled(), through enable(); the toggle
     * reads as enabled from then on.
     */
    public final void stop() {
        enable();
    }

}
