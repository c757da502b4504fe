/*
 * Saves and reads per-package launch statistics in app_usage_stats_table through a CleanDatabase.
 * saveRecord writes a LaunchRecord keyed by package name, and queryAll maps each row back into a
 * LaunchRecord.
 */
package app.db.dao2;

import app.boost.database.tables.CleanDatabase;
import app.renlalin.model.LaunchRecord;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

public class AppUsageStatsDao {

    public static void saveRecord(CleanDatabase db, LaunchRecord item) {
        ContentValues cv = new ContentValues();
        cv.put("package_name", item.getPackageName());
        cv.put("activity_on_top_count", item.getActivityOnTopCount());
        cv.put("recent_launch_time", item.getRenlaLinTime());
        String where = "package_name" + "=?";
        String[] selectionArgs = { item.getPackageName() };
        // Tries to update the row for this package first and inserts only when update returns
        // false, which makes the method an upsert keyed on package_name.
        if (!db.update("app_usage_stats_table", cv, where, selectionArgs)) {
            db.insert("app_usage_stats_table", cv);
        }
    }

    public static List<LaunchRecord> queryAll(CleanDatabase db) {
        List<LaunchRecord> list = new ArrayList<>();
        String[] columns = {
                "package_name",
                "activity_on_top_count",
                "recent_launch_time",
        };
        // Rows come back in ascending _id order.
        Cursor c = db.query("app_usage_stats_table", columns, null, null, BaseColumns._ID);
        if (c != null) {
            try {
                // Columns are matched by name rather than by position, so reordering the columns
                // array does not change the mapping.
                if (c.getCount() > 0 && c.moveToFirst()) {
                    int columnCount = c.getColumnCount();
                    do {
                        LaunchRecord item = new LaunchRecord();
                        for (int i = 0; i < columnCount; i++) {
                            String columnName = c.getColumnName(i);
                            if ("package_name".equals(columnName)) {
                                item.setPackageName(c.getString(i));
                            } else if ("activity_on_top_count".equals(columnName)) {
                                item.setActivityOnTopCount(c.getInt(i));
                            } else if ("recent_launch_time".equals(columnName)) {
                                item.setRenlaLinTime(c.getLong(i));
                            }
                        }
                        list.add(item);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                c.close();
            }
        }
        return list;
    }

}
