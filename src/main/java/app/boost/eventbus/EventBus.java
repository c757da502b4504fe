package app.boost.eventbus;

/**
 * ZBoostApplication's bus: EventBus 2 (onEvent* subscribers, no annotations), with the other names
 * its callers use for registering and for the registration check.
 */
public class EventBus extends de.greenrobot.event.EventBus {

    private static final EventBus defaultInstance = new EventBus();

    public static EventBus getDefault() {
        return defaultInstance;
    }

    public void subscribe(Object subscriber) {
        register(subscriber);
    }

    public void unsubscribe(Object subscriber) {
        unregister(subscriber);
    }

    /** Whether subscriber is registered on this bus. */
    public boolean addRegistered(Object subscriber) {
        return isRegistered(subscriber);
    }
}
