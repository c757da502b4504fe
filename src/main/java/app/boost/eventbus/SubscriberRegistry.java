/*
 * Registers objects on an event bus and remembers them so they can all be unregistered together.
 * register skips any object the bus already knows and records the rest. unregisterAll unregisters
 * only the recorded objects and then empties the list.
 */
package app.boost.eventbus;

import com.alnolix.magictest.clean.application.ZBoostApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SubscriberRegistry {
    public final List<Object> registeredObjects = new ArrayList<>();
    public EventBus bus;

    public SubscriberRegistry(EventBus bus) {
        this.bus = bus;
    }

    public SubscriberRegistry() {
        this(ZBoostApplication.getEventBus());
    }

    public static SubscriberRegistry create() {
        return new SubscriberRegistry();
    }

    public void register(Object... objects) {
        for (Object obj : objects) {
            // An object that was already registered elsewhere is skipped and not recorded, so
            // unregisterAll leaves it registered. A duplicate within one call is registered only
            // once.
            if (!bus.isRegistered(obj)) {
                bus.register(obj);
                addRegistered(obj);
            }
        }
    }

    public void unregisterAll() {
        synchronized (registeredObjects) {
            for (Object obj : registeredObjects) {
                bus.unregister(obj);
            }
            registeredObjects.clear();
        }
    }

    public final void addRegistered(Object o) {
        synchronized (registeredObjects) {
            registeredObjects.add(o);
        }
    }
}
