/*
 * Stores, updates, deletes and reads StatisticTrace rows in the statistic_property table through
 * Room. The constructor makes three statement adapters for insert, delete by _id and update by
 * _id. Each binds a trace's row id, data, failed type and failed count into its statement. The
 * write methods apply one adapter to all arguments in a single transaction. queryByFailedType
 * builds an IN list matching its set and, unlike the two other statistic tables, returns the
 * lowest _id rows first.
 */
package app.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import app.db.entity.StatisticTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PropertyStatisticDaoImpl implements PropertyStatisticDao {
    /**
     * Shared by all four methods. Each adapter is constructed against this same instance.
     */
    public final RoomDatabase database;
    public final EntityDeletionOrUpdateAdapter deletionAdapter;
    public final EntityInsertionAdapter insertionAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    @Override
    public void update(StatisticTrace... statisticTraceArr) {
        // All traces in one call commit together. An exception before setTransactionSuccessful
        // makes endTransaction roll the batch back.
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(statisticTraceArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(StatisticTrace... statisticTraceArr) {
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handleMultiple(statisticTraceArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public long[] insert(StatisticTrace... statisticTraceArr) {
        this.database.beginTransaction();
        try {
            // The ids array lines up with the argument order.
            long[] ids = this.insertionAdapter.insertAndReturnIdsArray(statisticTraceArr);
            this.database.setTransactionSuccessful();
            // The finally still runs after this return, committing the transaction.
            return ids;
        } finally {
            this.database.endTransaction();
        }
    }

    public PropertyStatisticDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<StatisticTrace>(database) {

            @Override
            public String createQuery() {
                // nullif maps a row id of 0 to NULL, so the table assigns the key for new traces.
                // OR REPLACE makes an existing id overwrite its row.
                return "INSERT OR REPLACE INTO `statistic_property`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticTrace statisticTrace) {
                statement.bindLong(1, statisticTrace.getRowId());
                // A trace with null data is stored as SQL NULL.
                if (statisticTrace.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, statisticTrace.getData());
                }
                statement.bindLong(3, statisticTrace.getFailedType());
                statement.bindLong(4, statisticTrace.getFailedCount());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<StatisticTrace>(database) {

            @Override
            public String createQuery() {
                return "DELETE FROM `statistic_property` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticTrace statisticTrace) {
                statement.bindLong(1, statisticTrace.getRowId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<StatisticTrace>(database) {

            @Override
            public String createQuery() {
                // The row id is bound at index 1 for SET and at index 5 for WHERE, so _id never
                // changes. Only data, failed_type and failed_count are rewritten.
                return "UPDATE OR ABORT `statistic_property` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, StatisticTrace statisticTrace) {
                statement.bindLong(1, statisticTrace.getRowId());
                if (statisticTrace.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, statisticTrace.getData());
                }
                statement.bindLong(3, statisticTrace.getFailedType());
                statement.bindLong(4, statisticTrace.getFailedCount());
                statement.bindLong(5, statisticTrace.getRowId());
            }
        };
    }

    @Override
    public List<StatisticTrace> queryByFailedType(int limit, Set<Integer> set) {
        // For example, the set {3} gives "... IN (?) ORDER BY _id ASC LIMIT ?", with 3 at index 1
        // and the limit at index 2. An empty set gives "IN ()", with the limit at index 1.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT * FROM  statistic_property WHERE failed_type IN (");
        int size = set.size();
        StringUtil.appendPlaceholders(builder, size);
        // ASC returns the lowest _id first, where the two other statistic tables use DESC.
        builder.append(") ORDER BY _id ASC LIMIT ");
        builder.append("?");
        // The limit index is the set size plus one, after every IN placeholder.
        int limitIndex = size + 1;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), limitIndex);
        int argIndex = 1;
        for (Integer num : set) {
            // A null element is bound as NULL and so matches no row.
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
            // Columns are resolved by name before iterating. A missing one throws an exception.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_id");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("data");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("failed_type");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("failed_count");
            ArrayList<StatisticTrace> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                StatisticTrace statisticTrace = new StatisticTrace();
                statisticTrace.setRowId(cursor.getLong(columnIndexOrThrow));
                statisticTrace.setData(cursor.getString(columnIndexOrThrow2));
                statisticTrace.setFailedType(cursor.getInt(columnIndexOrThrow3));
                statisticTrace.setFailedCount(cursor.getInt(columnIndexOrThrow4));
                arrayList.add(statisticTrace);
            }
            return arrayList;
        } finally {
            // The cursor is closed and then the query returned to Room's pool, whether mapping
            // succeeded or not.
            cursor.close();
            query.release();
        }
    }
}
