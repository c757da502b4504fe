package app.zboost.lib.core.ui.boost.loading.clean.event;

/**
 * Posted by AnimationScheduler when its layers are back to idle.
 */
public class StopEvent {
}
