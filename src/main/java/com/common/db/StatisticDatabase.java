/*
 * Gives the app one shared Room database named "statistic" with five DAO getters, built lazily on
 * the first getInstance call and reused after that. The two registered migrations add a table
 * each, so a version 1 database upgrades to version 3 by running both steps in order.
 */
package com.common.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

import app.db.dao.LiveStatisticDao;
import app.db.dao.PropertyStatisticDao;
import app.db.dao.StatisticActionDao;
import app.db.dao.StatisticBuyDao;
import app.db.dao.StatisticSampleDao;

import android.content.Context;

public abstract class StatisticDatabase extends RoomDatabase {

    public abstract StatisticActionDao getFirstDao();

    public abstract StatisticBuyDao getSecondDao();

    public abstract LiveStatisticDao getThirdDao();

    public abstract StatisticSampleDao getFourthDao();


    public abstract PropertyStatisticDao getFifthDao();

    public static StatisticDatabase instance;

    /**
     * Synchronized so two threads racing on the first call cannot build two databases. The
     * application context is used so the singleton does not keep the caller's Activity or view
     * alive.
     */
    public synchronized static StatisticDatabase getInstance(Context context) {
        if (instance == null) {
            RoomDatabase.Builder<StatisticDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), StatisticDatabase.class, "statistic");
            builder.addMigrations(new Migration(1, 2) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS `statistic_commerce` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                }
            });
            builder.addMigrations(new Migration(2, 3) {
                @Override
                public void migrate(SupportSQLiteDatabase database) {
                    // Same column layout as the table added by the 1→2 step; IF NOT EXISTS keeps a
                    // rerun from failing.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `statistic_property` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                }
            });
            instance = builder.build();
        }
        return instance;
    }

}
