package app.cache.clean.accessibility.event;

/**
 * Starts clearing the cache of one app through its Settings page.
 */
public class StartTaskEvent {
    public final String packageName;

    public StartTaskEvent(String packageName) {
        this.packageName = packageName;
    }
}
