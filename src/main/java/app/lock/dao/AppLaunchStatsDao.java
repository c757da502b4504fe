/*
 * Stores launch statistics for each package (launch count, last launch time, total use time) in
 * app_launch_statistics_table through the helper passed to the constructor. Each save runs as a
 * short background task. It first updates the row whose package_name matches and inserts a new row
 * only when no row was updated, so the table behaves as an upsert keyed on package name.
 */
package app.lock.dao;

import android.content.ContentValues;

import com.alnolix.magictest.clean.application.ZBoostApplication;
import com.alnolix.magictest.clean.database.BaseDatabaseHelper;

import app.boost.database.tables.DatabaseException;
import app.usage.model.UsageRecord;

/**
 * 启动时长数据库管理类
 */
public class AppLaunchStatsDao {
    public BaseDatabaseHelper dbHelper;

    /**
     * @param helper dbHelper
     */
    public AppLaunchStatsDao(BaseDatabaseHelper helper) {
        dbHelper = helper;
    }

    /**
     * 获取对应的dbhelper
     *
     * @return dbHelper
     */
    private BaseDatabaseHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * 保存启动记录
     *
     * @param usageRecord 统计实体类
     */
    public void saveLaunchStat(final UsageRecord usageRecord) {
        // The write runs later on the task queue, so the caller returns before the row is written
        // and never learns about database failures.
        ZBoostApplication.postToShortTask(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("package_name", usageRecord.getPackageName());
                values.put("launch_count", usageRecord.getLaunchCount());
                values.put("last_launch_time", usageRecord.getLastLaunchTime());
                values.put("total_use_time", usageRecord.getTotalUseTime());
                try {
                    int row = getDbHelper().update("app_launch_statistics_table", values,//更新应用时长数据表数据
                            "package_name=?",
                            new String[]{usageRecord.getPackageName()});
                    // Zero updated rows means this package has no record yet, so the same values
                    // are inserted as a new row.
                    if (row == 0) {
                        getDbHelper().insert("app_launch_statistics_table", values);//新增应用时长数据表数据
                    }
                } catch (DatabaseException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
