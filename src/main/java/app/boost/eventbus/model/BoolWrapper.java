/*
 * Type built from a boolean; it declares no fields or accessors.
 */
package app.boost.eventbus.model;

public class BoolWrapper {
    public BoolWrapper(boolean b) {
    }
}
