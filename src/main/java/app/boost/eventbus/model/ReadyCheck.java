package app.boost.eventbus.model;

/**
 * Posted when the first of the two settings that allow the CPU notice changes.
 */
public class ReadyCheck {
    public final boolean ready;

    public ReadyCheck(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }
}
