package app.boost.core.feature.function.cache.event;

/**
 * Bus event: the user declined to turn on the accessibility service for cleaning.
 */
public class AccessibilityDeclinedEvent {
}
