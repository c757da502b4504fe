/*
 * Immutable wrapper for one enabled flag, which can be read through isEnabled or the public field.
 */
package app.boost.eventbus.model;

public class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
