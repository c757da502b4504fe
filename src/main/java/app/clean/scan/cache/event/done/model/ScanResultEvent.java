/*
 * Two constants with no fields or methods; the trailing comma after the last constant is legal.
 */
package app.clean.scan.cache.event.done.model;

public enum ScanResultEvent {
    NONE,
    NOT_NOTE,

}
