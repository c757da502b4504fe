package app.boost.eventbus.model;

/**
 * Posted when the second of the two settings that allow the CPU notice changes.
 */
public class RunningCheck {
    public final boolean running;

    public RunningCheck(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }
}
