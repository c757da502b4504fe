package app.boost.main.module.clean.accessibility.service.task.event;

/**
 * Bus event: the accessibility service has run a cache-clean task.
 */
public class AccessibilityCleanEvent {
}
