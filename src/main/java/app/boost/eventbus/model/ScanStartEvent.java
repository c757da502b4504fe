/*
 * Field-less type; instances differ only by identity.
 */
package app.boost.eventbus.model;

public class ScanStartEvent {
}
