/*
 * Declares an empty class with no fields or methods.
 */
package app.boost.model;

public class BoostHolder {
}
