package app.boost.eventbus.model;

/**
 * No fields; a state the quick-tool heartbeat depends on has changed, so it re-checks its tick
 * rate.
 */
public class StateChangedEvent {
}
