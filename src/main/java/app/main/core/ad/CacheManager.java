package app.main.core.ad;

/**
 * The ad plug-in's on/off switch, as the remote config sets it.
 */
public final class CacheManager {
    public static final CacheManager INSTANCE = new CacheManager();

    public boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }
}
