package app.cache.event;

import app.lock.bean.LockAppInfo;

/**
 * An app was started (or picked) that the app lock may offer to lock.
 */
public class PackageSelectedEvent {

    public final LockAppInfo data;

    public PackageSelectedEvent(LockAppInfo data) {
        this.data = data;
    }

    public LockAppInfo getData() {
        return data;
    }
}
