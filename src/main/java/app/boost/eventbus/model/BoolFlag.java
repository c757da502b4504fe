/*
 * Immutable holder of one boolean. TRUE and FALSE are shared instances, but the public constructor
 * can still create separate objects with equal values.
 */
package app.boost.eventbus.model;

public class BoolFlag {
    public static final BoolFlag TRUE = new BoolFlag(true);
    public static final BoolFlag FALSE = new BoolFlag(false);

    public final boolean value;

    public BoolFlag(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
