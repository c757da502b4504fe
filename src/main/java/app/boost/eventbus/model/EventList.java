/*
 * Wraps a list of running-app models, copying the given entries into its own list when it is
 * constructed.
 */
package app.boost.eventbus.model;

import app.settings.model.RunningAppModel;

import java.util.ArrayList;
import java.util.List;

public class EventList {
    public final List<RunningAppModel> events = new ArrayList<>();

    public EventList(List<RunningAppModel> events) {
        this.events.addAll(events);
    }
}
