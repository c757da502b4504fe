/*
 * Type constructed from a boolean; it declares no other members.
 */
package app.boost.eventbus.model;

public class VisibleWrapper {
    public VisibleWrapper(boolean visible) {
    }
}
