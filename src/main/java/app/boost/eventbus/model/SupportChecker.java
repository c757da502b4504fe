package app.boost.eventbus.model;

/**
 * Posted when the smart boost switch (boost after the screen goes off) was turned on or off.
 */
public class SupportChecker {
    public final boolean enabled;

    public SupportChecker(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
