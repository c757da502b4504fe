// Stand-in for the ByteDance content (DP) SDK's internal EventCenter (renamed package kept, as the caller uses it): hands each
// posted event to the listeners registered at that time.
package media.sdk.core.internal.widget.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();

    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static EventCenter instance() {
        return INSTANCE;
    }

    public void register(EventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(Event event) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }
}
