/*
 * Type built from a String; it keeps no fields or accessors.
 */
package app.boost.eventbus.model;

public class NameWrapper {
    public NameWrapper(String name) {
    }
}
