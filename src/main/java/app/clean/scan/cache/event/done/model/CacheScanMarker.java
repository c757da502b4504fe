/*
 * An empty final class with no fields or methods, carrying no data.
 */
package app.clean.scan.cache.event.done.model;

public final class CacheScanMarker {
}
