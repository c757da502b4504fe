package app.cache.clean.accessibility.event;

/**
 * Cancels the cache clean in progress.
 */
public class CancelEvent {
}
