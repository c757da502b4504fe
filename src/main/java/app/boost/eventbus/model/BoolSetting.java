/*
 * Wraps a boolean set by the constructor and read through getValue.
 */
package app.boost.eventbus.model;

public class BoolSetting {
    public boolean value;

    public BoolSetting(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
