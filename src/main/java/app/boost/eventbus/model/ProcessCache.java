/*
 * Class with no fields or methods declared.
 */
package app.boost.eventbus.model;

public class ProcessCache {
}
