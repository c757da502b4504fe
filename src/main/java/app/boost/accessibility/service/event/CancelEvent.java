package app.boost.accessibility.service.event;

/**
 * Posted to cancel the running accessibility boost.
 */
public class CancelEvent {
}
