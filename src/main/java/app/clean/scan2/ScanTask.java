/*
 * Shared flag state for scan tasks; isRunning reports the running flag, which subclasses set and
 * clear.
 */
package app.clean.scan2;

import com.boost.core.base.task.api.Task;

public abstract class ScanTask implements Task {
    public boolean running = false;
    public boolean paused = false;
    public boolean cancelled = false;

    @Override
    public boolean isRunning() {
        return this.running;
    }
}
