package app.applock.event;

/**
 * Asks a showing lock screen to go away.
 */
public class ScreenEvent {
}
