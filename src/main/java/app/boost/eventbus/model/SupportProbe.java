package app.boost.eventbus.model;

/**
 * Posted when the smart boost result switch (the toast on unlock) was turned on or off.
 */
public class SupportProbe {
    public final boolean supported;

    public SupportProbe(boolean supported) {
        this.supported = supported;
    }

    public boolean isSupported() {
        return supported;
    }
}
