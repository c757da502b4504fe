/*
 * Type built from a title string; it keeps no fields or getters.
 */
package app.boost.eventbus.model;

public class TitleWrapper {
    public TitleWrapper(String title) {
    }
}
