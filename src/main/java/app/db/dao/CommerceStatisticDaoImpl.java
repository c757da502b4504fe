/*
 * Stores, updates, deletes and reads StatisticSample rows in the statistic_commerce table through
 * Room. The constructor builds one insertion adapter and two deletion-or-update adapters on the
 * given database. Each writes one object's row id, data, failed type and failed count into its SQL
 * statement. The three write methods run their adapter over the whole argument array inside one
 * transaction. findByFailedTypes builds its IN list to match the size of the set it gets and maps
 * each result row back into a new StatisticSample.
 */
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

public class CommerceStatisticDaoImpl implements StatisticSampleDao {
    /**
     * Every write transaction and the query run on this instance, and the constructor builds all
     * three adapters on it.
     */
    public final RoomDatabase database;
    public final EntityDeletionOrUpdateAdapter deletionAdapter;
    public final EntityInsertionAdapter insertionAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    @Override
    public void update(StatisticSample... statisticSampleArr) {
        // setTransactionSuccessful is reached only after every object was handled, so
        // endTransaction commits the whole batch; an exception skips it and the batch is rolled
        // back.
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(statisticSampleArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(StatisticSample... statisticSampleArr) {
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(statisticSampleArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long[] insert(StatisticSample... statisticSampleArr) {
        this.database.beginTransaction();
        try {
            // The ids come back in argument order, one per object.
            long[] ids = this.insertionAdapter.insertAndReturnIdsArray(statisticSampleArr);
            this.database.setTransactionSuccessful();
            // The return value is computed before the finally runs, so endTransaction commits only
            // after the ids are in hand.
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    public CommerceStatisticDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<StatisticSample>(database) {

            @Override
            public String createQuery() {
                // nullif turns a row id of 0 into NULL, so a new object leaves its key to the
                // table, while OR REPLACE makes an object with an existing id overwrite that row.
                return "INSERT OR REPLACE INTO `statistic_commerce`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticSample statisticSample) {
                statement.bindLong(1, statisticSample.getRowId());
                // A null data string is bound as SQL NULL rather than passed to bindString.
                if (statisticSample.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, statisticSample.getData());
                }
                statement.bindLong(3, statisticSample.getFailedType());
                statement.bindLong(4, statisticSample.getFailedCount());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<StatisticSample>(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM `statistic_commerce` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticSample statisticSample) {
                statement.bindLong(1, statisticSample.getRowId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<StatisticSample>(database) {

            @Override
            public String createQuery() {
                // The row id is bound both as the new _id and as the WHERE key, so the key keeps
                // its value. An object whose id matches no row changes nothing.
                return "UPDATE OR ABORT `statistic_commerce` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticSample statisticSample) {
                statement.bindLong(1, statisticSample.getRowId());
                if (statisticSample.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, statisticSample.getData());
                }
                statement.bindLong(3, statisticSample.getFailedType());
                statement.bindLong(4, statisticSample.getFailedCount());
                statement.bindLong(5, statisticSample.getRowId());
            }
        };
    }

    @Override
    public List<StatisticSample> findByFailedTypes(int limit, Set<Integer> set) {
        // For example, a set {2, 5} yields "... IN(?,?) ORDER BY _id DESC LIMIT ?" with three
        // arguments. An empty set yields "IN()" with only the limit bound, at index 1.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM  statistic_commerce WHERE failed_type IN(");
        int size = set.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(") ORDER BY _id DESC LIMIT ");
        builder.append("?");
        // The limit placeholder comes after the set's placeholders, so its index is the set size
        // plus one.
        int limitIndex = size + 1;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), limitIndex);
        int argIndex = 1;
        for (Integer num : set) {
            // A null element is bound as NULL. In SQL, an IN test against NULL never matches a
            // row.
            if (num == null) {
                query.bindNull(argIndex);
            } else {
                query.bindLong(argIndex, num.intValue());
            }
            argIndex++;
        }
        query.bindLong(limitIndex, limit);
        Cursor cursor = this.database.query(query);
        try {
            // Column positions are looked up once by name before the loop. A missing column throws
            // before any row is read.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("data");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("failed_type");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("failed_count");
            // The list is presized to the row count of the cursor, which is at most the limit.
            ArrayList<StatisticSample> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StatisticSample statisticSample = new StatisticSample();
                statisticSample.setRowId(cursor.getLong(columnIndexOrThrow));
                statisticSample.setData(cursor.getString(columnIndexOrThrow2));
                statisticSample.setFailedType(cursor.getInt(columnIndexOrThrow3));
                statisticSample.setFailedCount(cursor.getInt(columnIndexOrThrow4));
                arrayList.add(statisticSample);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query is released back to Room's pool, on success or
            // failure alike.
            cursor.close();
            query.release();
        }
    }
}
