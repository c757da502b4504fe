package app.boost.eventbus.model;

public class SupportProbe {

    /**
     * Always throws NullPointerException, so no caller ever gets a return value.
     */
    public boolean isSupported() {
        throw null;
    }
}
