/*
 * Wraps a single scan result so it travels as one object. The getter returns the same instance the
 * constructor received.
 */
package app.cache.model;

public class ScanEvent {
    public ScanResult2 result;

    public ScanEvent(ScanResult2 result) {
        this.result = result;
    }

    public ScanResult2 getResult() {
        return this.result;
    }
}
