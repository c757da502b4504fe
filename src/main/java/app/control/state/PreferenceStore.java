package app.control.state;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import screenlock.core.AppContext;

/**
 * The app's SharedPreferences wrapper. Every store built without a name (getInstance, getDefault,
 * new PreferenceStore(context)) reads and writes the one file DEFAULT_NAME, the same file as
 * screenlock.core.storage.SharedPrefs.openDefault(), so a key written through one helper name is
 * read back through any other. Named stores (open, the static PrefsStore.get(name)) each use the
 * file of that name.
 *
 * A put outside edit()/apply() is applied at once. Between edit() and apply() (or commit()) the
 * puts collect in one editor and land together; reads see only what has been applied.
 */
public class PreferenceStore extends ObservableToggle {

    public static final String DEFAULT_NAME = "default_share_preference";

    /**
     * The application context from the first caller that passed a context; without one,
     * screenlock.core.AppContext, which the Application sets.
     */
    public static Context appContext;
    public static PreferenceStore defaultStore;
    public static final Map<String, PreferenceStore> namedStores = new HashMap<>();

    public final SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        this(context, DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public PreferenceStore(Context context, String name, int mode) {
        prefs = rememberContext(context).getSharedPreferences(name, mode);
    }

    private static Context rememberContext(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return context != null ? context : context();
    }

    private static Context context() {
        return appContext != null ? appContext : AppContext.getAppContext();
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        rememberContext(context);
        return getDefault();
    }

    public static synchronized PreferenceStore getDefault() {
        if (defaultStore == null) {
            defaultStore = new PreferenceStore(context());
        }
        return defaultStore;
    }

    /**
     * One store per file name, kept for the life of the process.
     */
    public static synchronized PreferenceStore open(Context context, String name, int mode) {
        PreferenceStore store = namedStores.get(name);
        if (store == null) {
            store = new PreferenceStore(context, name, mode);
            namedStores.put(name, store);
        }
        return store;
    }

    public static PreferenceStore open(String name) {
        return open(context(), name, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        getInstance(context).putInt(key, value);
    }

    public synchronized void edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
    }

    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    public synchronized boolean commit() {
        if (editor == null) {
            return true;
        }
        boolean written = editor.commit();
        editor = null;
        return written;
    }

    /**
     * The open batch editor, or a fresh one whose change is applied at once by done().
     */
    private SharedPreferences.Editor writer() {
        return editor != null ? editor : prefs.edit();
    }

    private void done(SharedPreferences.Editor e) {
        if (e != editor) {
            e.apply();
        }
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public synchronized void putInt(String key, int value) {
        SharedPreferences.Editor e = writer();
        e.putInt(key, value);
        done(e);
    }

    public synchronized void putLong(String key, long value) {
        SharedPreferences.Editor e = writer();
        e.putLong(key, value);
        done(e);
    }

    public synchronized void putBoolean(String key, boolean value) {
        SharedPreferences.Editor e = writer();
        e.putBoolean(key, value);
        done(e);
    }

    public synchronized void putString(String key, String value) {
        SharedPreferences.Editor e = writer();
        e.putString(key, value);
        done(e);
    }

    // The same writes under the other names the callers use.

    public void put(String key, String value) {
        putString(key, value);
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void setLong(String key, long value) {
        putLong(key, value);
    }

    public void putInt2(String key, int value) {
        putInt(key, value);
    }

    public void putLong3(String key, long value) {
        putLong(key, value);
    }

    public void putBoolean4(String key, boolean value) {
        putBoolean(key, value);
    }

    // Nothing to load or release: SharedPreferences reads its file by itself.

    @Override
    public void onEnabled() {
    }

    @Override
    public void applyState() {
    }

    @Override
    public void restoreState() {
    }
}
