package app.event.model;

/**
 * Posted once RootAccessToggle has loaded the root state.
 */
public class RootStateLoadedEvent {
}
