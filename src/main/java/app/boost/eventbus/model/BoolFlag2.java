/*
 * Holds one public boolean, false until set, returned by getValue.
 */
package app.boost.eventbus.model;

public class BoolFlag2 {
    public boolean value;

    public boolean getValue() {
        return value;
    }
}
