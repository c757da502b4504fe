/*
 * Copies the given running-app models into its own list, so later changes to the caller's list do
 * not change the snapshot.
 */
package app.boost.eventbus.model;

import app.settings.model.RunningAppModel;

import java.util.ArrayList;
import java.util.List;

public class EventSnapshot {
    public final List<RunningAppModel> snapshotEvents = new ArrayList<>();

    public EventSnapshot(List<RunningAppModel> events) {
        this.snapshotEvents.addAll(events);
    }
}
