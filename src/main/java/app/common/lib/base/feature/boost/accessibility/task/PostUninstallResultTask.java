package app.common.lib.base.feature.boost.accessibility.task;

/**
 * Posted by the accessibility disable task when a disable run has gone through its apps.
 */
public class PostUninstallResultTask {
}
