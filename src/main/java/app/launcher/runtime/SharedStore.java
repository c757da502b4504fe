/*
 * A process-wide key-value map whose static put and remove forward to the single INSTANCE.
 * ConcurrentHashMap allows concurrent callers and throws NullPointerException for null keys or
 * values.
 */
package app.launcher.runtime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharedStore {

    public static final SharedStore INSTANCE = new SharedStore();
    public final Map<String, Object> smap = new ConcurrentHashMap<String, Object>();

    public static void put(String key, Object object) {
        INSTANCE.putEntry(key, object);
    }

    public final void putEntry(String key, Object object) {
        this.smap.put(key, object);
    }

    /**
     * Returns the removed value, or null when the key was absent.
     */
    public static Object remove(String key) {
        return INSTANCE.removeEntry(key);
    }

    public final Object removeEntry(String key) {
        return smap.remove(key);
    }
}
