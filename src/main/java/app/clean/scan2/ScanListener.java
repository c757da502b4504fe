/*
 * Callbacks by which a scan task reports completion, or a hand-back of control, to its owner.
 */
package app.clean.scan2;

import com.boost.core.base.task.api.Task;

public interface ScanListener {
    void onTaskDone(Task task);

    void onTaskStarted(Task task);
}
