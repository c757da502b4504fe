package app.event.model;

/**
 * Posted once SettingsManager has loaded the user settings.
 */
public class SettingsLoadedEvent {
}
