package app.boost.eventbus.model;

public class RunningCheck {
    public boolean isRunning() {
        throw null;
    }
}
