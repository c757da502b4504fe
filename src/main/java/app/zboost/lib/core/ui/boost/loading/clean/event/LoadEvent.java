package app.zboost.lib.core.ui.boost.loading.clean.event;

/**
 * Ends a looping loading animation: its scheduler moves on to the exit phase.
 */
public class LoadEvent {
}
