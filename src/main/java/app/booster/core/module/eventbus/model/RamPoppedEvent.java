package app.booster.core.module.eventbus.model;

/**
 * Empty bus event meaning the RAM notification has just been shown; RamNotificationHandler
 * records the time when it arrives.
 */
public class RamPoppedEvent {
}
