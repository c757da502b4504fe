package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import app.boost.database.tables.CleanDatabase;

/**
 * The settings table of boost.db: one key/value row per setting.
 */
public class SettingsDao {

    public static final String TABLE = "settings";

    public final CleanDatabase database;

    public SettingsDao(CleanDatabase database) {
        this.database = database;
    }

    /**
     * Every row, in the order written; the caller closes the cursor.
     */
    public Cursor queryAll() {
        return database.query(TABLE, null, null, null, "_id");
    }

    /**
     * The stored value of the key, or null when there is no row.
     */
    public String getValue(String key) {
        Cursor cursor = database.query(TABLE, new String[]{"value"}, "key=?", new String[]{key}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Updates the row of the key, or adds one when there is none.
     */
    public void setValue(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        if (!database.update(TABLE, values, "key=?", new String[]{key})) {
            database.insert(TABLE, values);
        }
    }
}
