package app.boost.eventbus.model;

public class SupportChecker {

    /**
     * Always throws NullPointerException, so no caller ever gets a return value.
     */
    public boolean isEnabled() {
        throw null;
    }
}
