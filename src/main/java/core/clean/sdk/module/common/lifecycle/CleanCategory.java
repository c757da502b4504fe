package core.clean.sdk.module.common.lifecycle;

import android.content.Context;

import app.clean.cache.scan.event.CacheScanController;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps track of the open junk-clean pages (CleanMainActivity, CleanIgnoreActivity). When the last
 * one unregisters, the cache scanner of CacheScanController is released.
 */
public class CleanCategory {

    public static CleanCategory instance;

    public final Context context;
    public final Set<Object> owners = new HashSet<>();

    public CleanCategory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CleanCategory(context);
        }
    }

    public static CleanCategory getInstance() {
        return instance;
    }

    public synchronized void register(Object owner) {
        owners.add(owner);
    }

    public synchronized void unregister(Object owner) {
        if (owners.remove(owner) && owners.isEmpty()) {
            CacheScanController.getInstance(context).release();
        }
    }
}
