/*
 * Declares an empty type with no fields or methods.
 */
package app.boost.eventbus.model;

public class PlaceholderB {
}
