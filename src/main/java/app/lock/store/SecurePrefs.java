package app.lock.store;

import android.content.Context;
import android.database.Cursor;

import app.boost.database.tables.CleanDatabase;

/**
 * The app lock's secrets: applock_secure in boost.db, key/value rows.
 */
public class SecurePrefs {

    public static final String TABLE = "applock_secure";

    public final Context context;
    public final CleanDatabase database;

    public SecurePrefs(Context context, CleanDatabase database) {
        this.context = context;
        this.database = database;
    }

    /**
     * The value stored under key, or null.
     */
    public String getString(String key) {
        Cursor cursor = database.query(TABLE, new String[]{"value"}, "key=?", new String[]{key}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            cursor.close();
        }
    }
}
