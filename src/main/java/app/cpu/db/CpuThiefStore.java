/*
 * Keeps a running per-package CPU usage average in the cpu_thief table of a CleanDatabase. save
 * reads every stored row through getAll and blends each new reading into that package's stored
 * average with mergeCpuUsage. It raises the reading count with recordCount and hands the whole
 * batch to writeAll in one call, and clear empties the table.
 */
package app.cpu.db;

import app.boost.database.tables.CleanDatabase;
import app.boost.database.tables.WriteRequest;
import app.cpu.model.ThiefProcessInfo;
import app.packages.log.Logger2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CpuThiefStore {
    public CleanDatabase database;

    public CpuThiefStore(Context context, CleanDatabase database) {
        this.database = database;
    }

    public void clear() {
        this.database.execute(new Object[]{"delete from cpu_thief"});
    }

    /**
     * Loads every row into a map keyed by package name, so a repeated name keeps the last row
     * read. Any exception is printed and the rows read before it are still returned, and the
     * cursor is closed in finally either way.
     */
    public final Map<String, ThiefProcessInfo> getAll() {
        Cursor cursor = null;
        Map<String, ThiefProcessInfo> hashMap = new HashMap<>();
        try {
            cursor = this.database.query("cpu_thief", null, null, null, "cpu_usage desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                    int cpuUsage = cursor.getInt(cursor.getColumnIndex("cpu_usage"));
                    int recordCount = cursor.getInt(cursor.getColumnIndex("cpu_record_count"));
                    ThiefProcessInfo info = new ThiefProcessInfo();
                    info.setPackageName(packageName);
                    info.setCpuUsage(cpuUsage);
                    info.setCpuRecordCount(recordCount);
                    hashMap.put(packageName, info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hashMap;
    }

    public void save(Map<String, Integer> map) {
        // Stored rows are read once before the loop, so every entry is merged against the table as
        // it stood before this batch.
        Map<String, ThiefProcessInfo> all = getAll();
        List<WriteRequest> requests = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            ContentValues contentValues = new ContentValues();
            String packageName = entry.getKey();
            int intValue = entry.getValue().intValue();
            ThiefProcessInfo info = all.get(packageName);
            int mergeCpuUsage = mergeCpuUsage(intValue, info);
            contentValues.put("package_name", packageName);
            contentValues.put("cpu_usage", Integer.valueOf(mergeCpuUsage));
            // The count written is the stored count plus one, or 1 for a new package, which
            // matches the weight mergeCpuUsage gave the old average.
            contentValues.put("cpu_record_count", Integer.valueOf(recordCount(info)));
            Logger2.log("CpuThiefDatabaseHelper", packageName + " | " + mergeCpuUsage + "% | " + recordCount(info));

            requests.add(new WriteRequest("cpu_thief", contentValues));
        }
        this.database.writeAll(requests);
    }

    // Averages the new usage with the stored usage weighted by its record count
    public final int mergeCpuUsage(int usagePercentage, ThiefProcessInfo info) {
        if (info == null) {
            return usagePercentage;
        }
        // E.g. stored 40% over 3 readings and new 20%: (20 + 120) / 4 = 35.
        int usage = info.getCpuUsage() * info.getCpuRecordCount();
        // Integer division truncates: stored 33% over 2 readings and a new 34% give (34 + 66) / 3
        // = 33.
        return ((usagePercentage + usage) / (info.getCpuRecordCount() + 1));
    }

    public final int recordCount(ThiefProcessInfo info) {
        if (info == null) {
            return 1;
        }
        return info.getCpuRecordCount() + 1;
    }
}
