package app.common.lib.base.feature.boost.accessibility.task;

/**
 * Posted by the accessibility disable task when a disable run starts.
 */
public class PostUninstallTask {
}
