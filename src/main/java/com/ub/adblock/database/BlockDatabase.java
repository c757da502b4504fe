/*
 * Holds one lazily built Room database named "adblock" for the process and exposes its
 * block-record DAO.
 */
package com.ub.adblock.database;

import ad.block.dao.BlockRecordDao;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

public abstract class BlockDatabase extends RoomDatabase {
    public static BlockDatabase instance = null;

    /**
     * Synchronized so concurrent first calls build only one instance. Later calls ignore their
     * context argument.
     */
    public static synchronized BlockDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context, BlockDatabase.class, "adblock").build();
        }
        return instance;
    }

    public abstract BlockRecordDao blockRecordDao();
}
