/*
 * Holds Bundles in a static SparseArray keyed by int; put, get and remove synchronize on the
 * class, so those three calls never interleave, and get returns null for a key that is not
 * present.
 */
package app.cache;

import android.os.Bundle;
import android.util.SparseArray;

public final class BundleCache {
    public static SparseArray<Bundle> bundles = new SparseArray<>();

    public static synchronized void putBundle(int key, Bundle bundle) {
        bundles.put(key, bundle);
    }

    public static synchronized Bundle getBundle(int key) {
        return bundles.get(key);
    }

    public static synchronized void removeBundle(int key){
        bundles.remove(key);
    }

}
