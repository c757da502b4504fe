package boost.cleaner.app.module.event.message;

/**
 * Posted when the accessibility service's state flips; subscribers read the new state from
 * AccessibilityStateManager.
 */
public class AccessibilityStateChangedEvent {
}
