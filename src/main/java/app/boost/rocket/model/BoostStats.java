/*
 * Empty class with no fields or methods.
 */
package app.boost.rocket.model;

public class BoostStats {

}
