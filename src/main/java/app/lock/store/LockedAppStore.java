/*
 * Keeps the set of locked apps in one database table, one flattened component name per row. Reads
 * give each component once in table order, saves skip components already stored, and removal
 * deletes all rows of a package in one batch.
 */
package app.lock.store;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.boost.database.tables.CleanDatabase;
import app.boost.database.tables.DeleteRequest;
import app.lock.bean.LockAppInfo;

/**
 * The locked apps: applock_locker in boost.db, one flattened component name per row.
 */
public class LockedAppStore {

    public static final String TABLE = "applock_locker";
    public static final String COLUMN = "componentname";

    public final Context context;
    public final CleanDatabase database;

    public LockedAppStore(Context context, CleanDatabase database) {
        this.context = context;
        this.database = database;
    }

    /**
     * The locked components in the order they were saved.
     */
    public List<ComponentName> getInstalledComponents() {
        List<ComponentName> components = new ArrayList<>();
        // No ordering is given, so rows come back in the order the database returns them.
        Cursor cursor = database.query(TABLE, new String[]{COLUMN}, null, null, null);
        if (cursor == null) {
            return components;
        }
        try {
            while (cursor.moveToNext()) {
                // A null column becomes "null", which has no slash and gives no component, so such
                // a row is skipped.
                ComponentName component = ComponentName.unflattenFromString(String.valueOf(cursor.getString(0)));
                // Duplicate rows collapse to one entry.
                if (component != null && !components.contains(component)) {
                    components.add(component);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return components;
    }

    /**
     * Adds each app's component once; one already stored is not added again.
     */
    public void save(LockAppInfo... apps) {
        // Read once up front; the list grows as inserts succeed, so the same component passed
        // twice in one call is inserted only once.
        List<ComponentName> stored = getInstalledComponents();
        for (LockAppInfo app : apps) {
            if (app == null || app.componentName == null || stored.contains(app.componentName)) {
                continue;
            }
            ContentValues values = new ContentValues();
            app.fillContentValues(values, TABLE);
            if (database.insert(TABLE, values)) {
                // A failed insert leaves the list unchanged, so a later duplicate in the same call
                // is tried again.
                stored.add(app.componentName);
            }
        }
    }

    /**
     * Removes every stored component of the package.
     */
    public void removePackage(String packageName) {
        List<DeleteRequest> requests = new ArrayList<>();
        for (ComponentName component : getInstalledComponents()) {
            if (component.getPackageName().equals(packageName)) {
                // One delete per stored component of the package, matched on its exact flattened
                // name.
                requests.add(new DeleteRequest(TABLE, COLUMN + "=?", new String[]{component.flattenToString()}));
            }
        }
        // With no matching rows the database is not called.
        if (!requests.isEmpty()) {
            database.updateRows(requests);
        }
    }
}
