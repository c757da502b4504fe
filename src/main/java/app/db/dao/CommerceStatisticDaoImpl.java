package app.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import app.db.entity.StatisticSample;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * DAO over table statistic_commerce, in the form of its sibling DAOs: each write runs its batch in
 * one transaction.
 */
public class CommerceStatisticDaoImpl implements StatisticSampleDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter insertionAdapter;
    public final EntityDeletionOrUpdateAdapter deletionAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public CommerceStatisticDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<StatisticSample>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `statistic_commerce`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticSample sample) {
                statement.bindLong(1, sample.getRowId());
                if (sample.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, sample.getData());
                }
                statement.bindLong(3, sample.getFailedType());
                statement.bindLong(4, sample.getFailedCount());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<StatisticSample>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `statistic_commerce` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticSample sample) {
                statement.bindLong(1, sample.getRowId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<StatisticSample>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `statistic_commerce` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticSample sample) {
                statement.bindLong(1, sample.getRowId());
                if (sample.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, sample.getData());
                }
                statement.bindLong(3, sample.getFailedType());
                statement.bindLong(4, sample.getFailedCount());
                statement.bindLong(5, sample.getRowId());
            }
        };
    }

    @Override
    public void insert(StatisticSample... samples) {
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(samples);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(StatisticSample... samples) {
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(samples);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /** Returns, per sample, the number of rows it changed (0 when no row has its id). */
    @Override
    public long[] update(StatisticSample... samples) {
        this.database.beginTransaction();
        try {
            long[] changed = new long[samples.length];
            for (int i = 0; i < samples.length; i++) {
                changed[i] = this.updateAdapter.handle(samples[i]);
            }
            this.database.setTransactionSuccessful();
            return changed;
        } finally {
            this.database.endTransaction();
        }
    }

    /** Newest rows first (highest _id), at most count of them, whose failed_type is in the set. */
    @Override
    public List<StatisticSample> findByFailedTypes(int count, Set<Integer> failedTypes) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM  statistic_commerce WHERE failed_type IN (");
        int size = failedTypes.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") ORDER BY _id DESC LIMIT ?");
        int limitIndex = size + 1;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), limitIndex);
        int argIndex = 1;
        for (Integer type : failedTypes) {
            if (type == null) {
                query.bindNull(argIndex);
            } else {
                query.bindLong(argIndex, type);
            }
            argIndex++;
        }
        query.bindLong(limitIndex, count);
        Cursor cursor = this.database.query(query);
        try {
            int id = cursor.getColumnIndexOrThrow("_id");
            int data = cursor.getColumnIndexOrThrow("data");
            int failedType = cursor.getColumnIndexOrThrow("failed_type");
            int failedCount = cursor.getColumnIndexOrThrow("failed_count");
            List<StatisticSample> samples = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StatisticSample sample = new StatisticSample();
                sample.setRowId(cursor.getLong(id));
                sample.setData(cursor.getString(data));
                sample.setFailedType(cursor.getInt(failedType));
                sample.setFailedCount(cursor.getInt(failedCount));
                samples.add(sample);
            }
            return samples;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
