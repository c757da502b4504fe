/*
 * Persists StatisticBuy records in the statistic_buy table with Room, following the same scheme as
 * the action table. Three adapters made in the constructor hold the fixed insert, delete and
 * update SQL and bind an entity's fields to it; the public write methods wrap one adapter call per
 * batch in a transaction on the shared database. The read query is assembled per call with one
 * placeholder per requested failed type, then each cursor row is copied into a new StatisticBuy.
 */
package app.db.dao;

import android.database.Cursor;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import app.db.entity.StatisticBuy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Data access for the statistic_buy table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class StatisticBuyDaoImpl implements StatisticBuyDao {
    // Shared by the adapters and by every transaction and query in this class.
    public final RoomDatabase database;

    public final EntityInsertionAdapter insertionAdapter;
    public final EntityDeletionOrUpdateAdapter deletionAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public StatisticBuyDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<StatisticBuy>(database) {
            @Override
            public String createQuery() {
                // A rowId of 0 is passed through nullif as NULL, so new entities get no explicit
                // key; with OR REPLACE an existing _id is overwritten instead of failing.
                return "INSERT OR REPLACE INTO `statistic_buy`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, StatisticBuy value) {
                // Binding positions are 1-based and follow the placeholder order: _id, data,
                // failed_type, failed_count.
                stmt.bindLong(1, value.getRowId());
                if (value.getData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getData());
                }
                stmt.bindLong(3, value.getFailedType());
                stmt.bindLong(4, value.getFailedCount());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<StatisticBuy>(database) {
            @Override
            public String createQuery() {
                // Deletion matches on _id alone; the entity's other fields are ignored.
                return "DELETE FROM `statistic_buy` WHERE `_id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, StatisticBuy value) {
                stmt.bindLong(1, value.getRowId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<StatisticBuy>(database) {
            @Override
            public String createQuery() {
                // Key appears twice: as the SET value and in WHERE, both bound from the same
                // rowId, so updates never move a row to a different _id.
                return "UPDATE OR ABORT `statistic_buy` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, StatisticBuy value) {
                stmt.bindLong(1, value.getRowId());
                if (value.getData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getData());
                }
                stmt.bindLong(3, value.getFailedType());
                stmt.bindLong(4, value.getFailedCount());
                // Fifth placeholder is the WHERE key, bound to the same rowId as the first.
                stmt.bindLong(5, value.getRowId());
            }
        };
    }

    @Override
    public long[] insertAndReturnIds(StatisticBuy... entities) {
        // setTransactionSuccessful is called only after the adapter call returns normally; endTransaction always runs in
        // finally.
        database.beginTransaction();
        try {
            // Yields one id per passed entity, in argument order; an exception here skips
            // setTransactionSuccessful, so nothing from the batch is kept.
            long[] _result = insertionAdapter.insertAndReturnIdsArray(entities);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(StatisticBuy... entities) {
        database.beginTransaction();
        try {
            // Each entity runs the delete statement once; a throw from any of them rolls back the
            // batch because the success mark is never set.
            deletionAdapter.handleMultiple(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(StatisticBuy... entities) {
        database.beginTransaction();
        try {
            // All-or-nothing like delete: a failing update, including an OR ABORT conflict, leaves
            // every row of the batch unchanged.
            updateAdapter.handleMultiple(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<StatisticBuy> findByFailedTypes(int count, Set<Integer> failedTypes) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM  statistic_buy WHERE failed_type IN(");
        final int _inputSize = failedTypes.size();
        // Writes one ? per element, comma-separated; for a set of three this gives IN(?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY _id DESC LIMIT ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // Example: three failed types plus the limit need four arguments, the limit landing at
        // index 4.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // one argument per failed type, the row limit goes last
        int _argIndex = 1;
        for (Integer _item : failedTypes) {
            // A null element is bound as SQL NULL, which equals no failed_type value and so adds
            // no rows.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        // Binds the row cap; rows are sorted by _id descending first, so the cap keeps the highest
        // ids.
        _statement.bindLong(_argIndex, count);
        final Cursor _cursor = database.query(_statement);
        try {
            // Looking up column positions once by name keeps the loop independent of the column
            // order of SELECT *.
            final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfFailedType = _cursor.getColumnIndexOrThrow("failed_type");
            final int _cursorIndexOfFailedCount = _cursor.getColumnIndexOrThrow("failed_count");
            final List<StatisticBuy> _result = new ArrayList<StatisticBuy>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StatisticBuy _item_1;
                _item_1 = new StatisticBuy();
                final long _tmpRowId;
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                _item_1.setRowId(_tmpRowId);
                final String _tmpData;
                // Null for a NULL data column, mirroring how bindNull stored it.
                _tmpData = _cursor.getString(_cursorIndexOfData);
                _item_1.setData(_tmpData);
                final int _tmpFailedType;
                _tmpFailedType = _cursor.getInt(_cursorIndexOfFailedType);
                _item_1.setFailedType(_tmpFailedType);
                final int _tmpFailedCount;
                _tmpFailedCount = _cursor.getInt(_cursorIndexOfFailedCount);
                _item_1.setFailedCount(_tmpFailedCount);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled statement happen even when reading
            // fails; the statement must not be reused afterwards.
            _cursor.close();
            _statement.release();
        }
    }
}
