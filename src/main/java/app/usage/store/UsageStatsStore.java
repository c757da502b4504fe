/*
 * Reads every usage row stored in app_launch_statistics_table into UsageRecord objects, using one
 * shared BoostDatabaseHelper. loadUsageRecords walks the cursor row by row, maps the four columns
 * to a record, and returns the list. Errors are printed, and the rows read so far are still
 * returned.
 */
package app.usage.store;

import app.boost.database.tables.BoostDatabaseHelper;
import app.usage.model.UsageRecord;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class UsageStatsStore {
    private static UsageStatsStore instance;

    private BoostDatabaseHelper database;

    public UsageStatsStore(Context context) {
        this.database = new BoostDatabaseHelper(context);
    }

    /**
     * The first caller's context builds the single shared instance; later contexts are ignored.
     */
    public static UsageStatsStore getInstance(Context context) {
        if (null == instance) {
            instance = new UsageStatsStore(context);
        }

        return instance;
    }

    public List<UsageRecord> loadUsageRecords() {
        List<UsageRecord> result = new ArrayList<UsageRecord>();
        Cursor cursor = null;

        try {
            cursor = this.database.queryFull("app_launch_statistics_table", null, null, null, null, null, null);

            while (cursor.moveToNext()) {
                String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                int launchCount = cursor.getInt(cursor.getColumnIndex("launch_count"));

                // The time is read as text and parsed to a long. A value that cannot be parsed
                // throws, which ends the loop and returns only the earlier rows.
                String lastLaunchTimeStr = cursor.getString(cursor.getColumnIndex("last_launch_time"));
                int totalUseTime = cursor.getInt(cursor.getColumnIndex("total_use_time"));

                UsageRecord record = new UsageRecord(packageName, launchCount, Long.parseLong(lastLaunchTimeStr), totalUseTime);

                result.add(record);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }
}
