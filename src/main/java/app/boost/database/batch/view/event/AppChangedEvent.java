package app.boost.database.batch.view.event;

import android.content.ComponentName;

/**
 * A locked app came to the foreground (posted by ForegroundAppMonitor).
 */
public class AppChangedEvent {

    public final ComponentName component;

    public AppChangedEvent(ComponentName component) {
        this.component = component;
    }

    public ComponentName getComponent() {
        return component;
    }
}
