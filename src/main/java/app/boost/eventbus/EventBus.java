package app.boost.eventbus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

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

    @Override
    public void register(Object subscriber) {
        openSubscriberMethods(subscriber);
        super.register(subscriber);
    }

    @Override
    public void register(Object subscriber, int priority) {
        openSubscriberMethods(subscriber);
        super.register(subscriber, priority);
    }

    @Override
    public void registerSticky(Object subscriber) {
        openSubscriberMethods(subscriber);
        super.registerSticky(subscriber);
    }

    /**
     * Android's runtime lets the bus call the public onEvent methods of any subscriber, anonymous
     * classes included; a JVM host also checks the declaring class. The bus caches the methods it
     * finds, so those same Method objects are opened here before it registers the subscriber.
     */
    private void openSubscriberMethods(Object subscriber) {
        try {
            Field finderField = de.greenrobot.event.EventBus.class.getDeclaredField("subscriberMethodFinder");
            finderField.setAccessible(true);
            Object finder = finderField.get(this);
            Method find = finder.getClass().getDeclaredMethod("findSubscriberMethods", Class.class);
            find.setAccessible(true);
            for (Object subscriberMethod : (List<?>) find.invoke(finder, subscriber.getClass())) {
                Field method = subscriberMethod.getClass().getDeclaredField("method");
                method.setAccessible(true);
                ((Method) method.get(subscriberMethod)).setAccessible(true);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // no onEvent method: super.register reports it as the bus always did
        }
    }
}
