package app.common.lib.base.feature.boost.accessibility.task;

/**
 * Posted by the disable pages when the user leaves them with the title's back button.
 */
public class CleanJunkScanDoneEvent {
}
