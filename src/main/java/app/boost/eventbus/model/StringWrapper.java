/*
 * Type constructed from a String tag; it declares no fields or accessors.
 */
package app.boost.eventbus.model;

public class StringWrapper {
    public StringWrapper(String tag) {
    }
}
