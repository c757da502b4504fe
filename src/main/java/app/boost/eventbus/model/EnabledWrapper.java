/*
 * Type constructed from a boolean; it declares no fields or getters.
 */
package app.boost.eventbus.model;

public class EnabledWrapper {
    public EnabledWrapper(boolean enabled) {
    }
}
