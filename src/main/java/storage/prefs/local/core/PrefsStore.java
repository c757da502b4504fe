package storage.prefs.local.core;

import app.control.state.PreferenceStore;

/**
 * Static key-value access to the app's one preferences file (PreferenceStore.getDefault()).
 * SPUtils, PrefsUtils, GlobalPrefs and the prefs AnimConfig are this class under other names.
 *
 * put picks the typed setter from the runtime class of the value (String, Integer, Long, Boolean;
 * anything else is stored as its toString()), and get reads with the type of its default, so a key
 * must be read with the type it was written with.
 */
public class PrefsStore {

    public static PreferenceStore getDefault() {
        return PreferenceStore.getDefault();
    }

    public static PreferenceStore getInstance() {
        return PreferenceStore.getDefault();
    }

    /**
     * The store of the preferences file with this name.
     */
    public static PreferenceStore get(String name) {
        return PreferenceStore.open(name);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        PreferenceStore store = PreferenceStore.getDefault();
        Object value;
        if (defaultValue instanceof String) {
            value = store.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = store.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = store.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = store.getBoolean(key, (Boolean) defaultValue);
        } else {
            value = defaultValue;
        }
        return (T) value;
    }

    public static void put(String key, Object value) {
        PreferenceStore store = PreferenceStore.getDefault();
        if (value instanceof String) {
            store.putString(key, (String) value);
        } else if (value instanceof Integer) {
            store.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            store.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            store.putBoolean(key, (Boolean) value);
        } else {
            store.putString(key, value.toString());
        }
    }

    public static void putValue(String key, Object value) {
        put(key, value);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return PreferenceStore.getDefault().getString(key, def);
    }

    public static void putString(String key, String value) {
        PreferenceStore.getDefault().putString(key, value);
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long def) {
        return PreferenceStore.getDefault().getLong(key, def);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return PreferenceStore.getDefault().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        PreferenceStore.getDefault().putInt(key, value);
    }

    public static void setInt(String key, int value) {
        putInt(key, value);
    }

    public static Boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static Boolean getBoolean(String key, boolean def) {
        return PreferenceStore.getDefault().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceStore.getDefault().putBoolean(key, value);
    }
}
