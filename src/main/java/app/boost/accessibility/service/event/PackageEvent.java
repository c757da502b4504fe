package app.boost.accessibility.service.event;

/**
 * Posted when the accessibility boost has finished with one app: the app's package and whether
 * it should still be force-killed afterwards.
 */
public class PackageEvent {
    public final String packageName;
    public final boolean forceKill;

    public PackageEvent(String packageName, boolean forceKill) {
        this.packageName = packageName;
        this.forceKill = forceKill;
    }

    public String packageName() {
        return packageName;
    }

    public boolean isForceKill() {
        return forceKill;
    }
}
