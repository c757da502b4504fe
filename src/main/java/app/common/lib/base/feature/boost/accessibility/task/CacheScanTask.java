package app.common.lib.base.feature.boost.accessibility.task;

/**
 * Posted by the accessibility disable task as the last event of a run: the process is finished.
 */
public class CacheScanTask {
}
