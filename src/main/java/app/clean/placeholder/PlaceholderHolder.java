/*
 * Declares an empty class that has no fields, methods or state.
 */
package app.clean.placeholder;

public class PlaceholderHolder {
}
