/*
 * Returns the same single UsageEvents.Event instance on every call, so all callers share one
 * object.
 */
package app.packages;

import android.annotation.TargetApi;
import android.app.usage.UsageEvents;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class UsageEventHolder {
    private static final UsageEvents.Event event = new UsageEvents.Event();

    public static UsageEvents.Event getEvent() {
        return event;
    }
}
