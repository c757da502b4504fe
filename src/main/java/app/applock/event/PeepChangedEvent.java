package app.applock.event;

/**
 * The list of intruder photos changed.
 */
public class PeepChangedEvent {
}
