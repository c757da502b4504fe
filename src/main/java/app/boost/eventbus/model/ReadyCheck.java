package app.boost.eventbus.model;

public class ReadyCheck {
    public boolean isReady() {
        throw null;
    }
}
