package app.clean.scan.cache.event.done.model;

/**
 * Posted once the sweep of a scan effect has finished drawing.
 */
public class ScanDoneEvent {
}
