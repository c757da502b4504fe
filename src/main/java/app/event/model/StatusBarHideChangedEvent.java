package app.event.model;

/**
 * Posted when the user changes whether the status bar is hidden.
 */
public class StatusBarHideChangedEvent {
}
