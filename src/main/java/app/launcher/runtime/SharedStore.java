package app.launcher.runtime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SharedStore {

    public static final SharedStore INSTANCE = new SharedStore();
    /**
     * This is a ConcurrentHashMap, so a null key or value throws NullPointerException. Putting an
     * existing key replaces its value.
     */
    public final Map<String, Object> smap = new ConcurrentHashMap<String, Object>();

    public static void put(String str, Object object) {
        INSTANCE.putEntry(str, object);
    }

    public final void putEntry(String str, Object object) {
        this.smap.put(str, object);
    }

    public static Object remove(String str) {
        return INSTANCE.removeEntry(str);
    }

    public final Object removeEntry(String str) {
        return smap.remove(str);
    }
}
