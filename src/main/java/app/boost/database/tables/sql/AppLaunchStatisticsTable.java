package app.boost.database.tables.sql;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.boost.database.tables.TableMarker;

/**
 * Seeds app_launch_statistics_table when boost.db is created: one row per launchable app other
 * than this one, not yet launched and not yet used.
 */
public class AppLaunchStatisticsTable implements TableMarker {

    /**
     * All rows go in one transaction; a failure rolls them all back.
     */
    public static void insertData(Context context, SQLiteDatabase db) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launchables = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
        if (launchables == null || launchables.isEmpty()) {
            return;
        }
        Set<String> packages = new LinkedHashSet<>();
        for (ResolveInfo info : launchables) {
            String packageName = info.activityInfo != null ? info.activityInfo.packageName : null;
            if (!TextUtils.isEmpty(packageName) && !packageName.equals(context.getPackageName())) {
                packages.add(packageName);
            }
        }
        db.beginTransaction();
        try {
            for (String packageName : packages) {
                ContentValues values = new ContentValues();
                values.put("package_name", packageName);
                values.put("launch_count", 0);
                // UsageStatsStore parses this text column as a long.
                values.put("last_launch_time", "0");
                values.put("total_use_time", 0);
                db.insert("app_launch_statistics_table", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
