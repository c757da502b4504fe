package app.cache.clean.accessibility.event;

/**
 * Stops the cache clean in progress.
 */
public class StopEvent {
}
