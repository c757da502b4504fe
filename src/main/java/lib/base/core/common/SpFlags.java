package lib.base.core.common;

import storage.prefs.local.core.PrefsStore;

/**
 * Boolean flags in the app's shared preferences store.
 */
public final class SpFlags {

    private SpFlags() {
    }

    /**
     * Sets the flag (true) under key, in the same store PrefsStore reads and writes.
     */
    public static void mark(String key) {
        PrefsStore.put(key, true);
    }
}
