/*
 * Runs stepwise schema migrations. upgradeDb first records in PreferenceStore that an upgrade
 * happened. Then, for each version from oldVersion up to one below newVersion, it uses reflection
 * to find the method here whose DatabaseVersion old value equals that version, and invokes it with
 * the database. The only step, 25 to 26, executes WifiSwitchSchema.CREATE_TABLE_SQL_ALT. A missing
 * step is logged and skipped, and an exception in one step is printed without stopping the later
 * ones.
 */
package com.alnolix.magictest.clean.database.update;

import app.wifi.WifiSwitchSchema;
import app.control.state.PreferenceStore;
import app.packages.log.Logger2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Keep;
import android.util.Log;

import com.alnolix.magictest.clean.database.BaseDatabaseHelper;
import com.alnolix.magictest.clean.database.DatabaseVersion;

import java.lang.reflect.Method;

/**
 * 数据库升级策略
 */
@Keep
public class DatabaseUpgrade extends BaseDatabaseHelper.AbstractDatabaseUpgrade {

    public DatabaseUpgrade(Context context) {
        super(context);
    }


    /**
     * The flag is written under "key_data_base_upgraded" through an edit, putBoolean, apply
     * sequence on the shared PreferenceStore instance.
     */
    private void markDatabaseUpgraded() {
        //标记数据库已经更新
        PreferenceStore prefs = PreferenceStore.getInstance(mContext);
        prefs.edit();
        prefs.putBoolean("key_data_base_upgraded", true);
        prefs.apply();
    }

    /**
     * 升级到版本26
     */
    @DatabaseVersion(old = 25)
    public void upgrade25To26(SQLiteDatabase db) {
        Logger2.log("upgrade25To26");
        db.execSQL(WifiSwitchSchema.CREATE_TABLE_SQL_ALT);
    }


    @Override
    public boolean upgradeDb(SQLiteDatabase database, int oldVersion, int newVersion) {

        //标记数据库发生了升级
        markDatabaseUpgraded();

        // getDeclaredMethods lists only methods declared in this class, in no defined order, so if
        // two methods carried the same old value the one chosen would be unspecified.
        Method[] methods = DatabaseUpgrade.class.getDeclaredMethods();
        // step by step upgrade from oldVersion to newVersion.
        for (int index = oldVersion; index < newVersion; index++) {

            Method upgradeMethod = null;
            // find the upgrade method
            for (Method method : methods) {
                if (!method.isAnnotationPresent(DatabaseVersion.class)) {
                    continue;
                }
                DatabaseVersion upgradeMethodAnnotation = method.getAnnotation(DatabaseVersion.class);
                if (index == upgradeMethodAnnotation.old()) {
                    upgradeMethod = method;
                    break;
                }
            }

            // invoke the upgrade method
            if (upgradeMethod != null) {
                try {
                    // The method is invoked with the database as its only argument, so each
                    // annotated step must take exactly one SQLiteDatabase parameter.
                    upgradeMethod.invoke(this, database);
                    Logger2.log("upgrade oldVersion: " + index + ", newVersion : " + newVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("DatabaseUpgrade", "找不到升级数据库版本的方法, oldVersion: " + index + ", newVersion : " + newVersion);
            }
        }
        // The result is false on every path, whatever the steps did.
        return false;
    }

}
