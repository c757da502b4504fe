package lib.screenlock.core;

/**
 * Posted on the default EventBus when the back key is released on the lock screen.
 */
public class BackKeyEvent {
}
