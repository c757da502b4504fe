/*
 * Declares a visibility query type whose only member is isVisible.
 */
package app.boost.eventbus.model;

public class VisibilityCheck {
    public boolean isVisible() {
        throw null;
    }
}
