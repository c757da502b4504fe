/*
 * Stores and reads StatisticAction records in the statistic_actions table through Room. The
 * constructor builds insert, delete and update statement adapters over one RoomDatabase, and each
 * public write method runs a single adapter call for the whole batch inside a transaction.
 * findByFailedTypes builds its SELECT on every call, because the length of its IN list follows the
 * size of the given set. Every write statement finds its row by the entity's rowId.
 */
package app.db.dao;

import android.database.Cursor;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import app.db.entity.StatisticAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Data access for the statistic_actions table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class StatisticActionDaoImpl implements StatisticActionDao {
    // Database that every statement and transaction here runs on; all three adapters are built
    // over this same instance.
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfStatisticAction;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfStatisticAction;

    public final EntityDeletionOrUpdateAdapter __updateAdapterOfStatisticAction;

    public StatisticActionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStatisticAction = new EntityInsertionAdapter<StatisticAction>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a rowId of 0, the field's default, into NULL, so an entity that was
                // never stored is inserted without an explicit key; OR REPLACE makes an insert
                // whose _id already exists replace that row.
                return "INSERT OR REPLACE INTO `statistic_actions`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, StatisticAction value) {
                stmt.bindLong(1, value.getRowId());
                // A null data field is written as SQL NULL through bindNull instead of bindString.
                if (value.getData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getData());
                }
                stmt.bindLong(3, value.getFailedType());
                stmt.bindLong(4, value.getFailedCount());
            }
        };
        this.__deletionAdapterOfStatisticAction = new EntityDeletionOrUpdateAdapter<StatisticAction>(__db) {
            @Override
            public String createQuery() {
                // Only the key is matched, so data, failedType and failedCount of the passed
                // entity play no part in the delete.
                return "DELETE FROM `statistic_actions` WHERE `_id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, StatisticAction value) {
                stmt.bindLong(1, value.getRowId());
            }
        };
        this.__updateAdapterOfStatisticAction = new EntityDeletionOrUpdateAdapter<StatisticAction>(__db) {
            @Override
            public String createQuery() {
                // The rowId is bound both as the new _id and in the WHERE clause, so the key never
                // changes; an entity whose rowId matches no row updates nothing, and OR ABORT
                // stops the statement on a constraint conflict.
                return "UPDATE OR ABORT `statistic_actions` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, StatisticAction value) {
                stmt.bindLong(1, value.getRowId());
                if (value.getData() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getData());
                }
                stmt.bindLong(3, value.getFailedType());
                stmt.bindLong(4, value.getFailedCount());
                stmt.bindLong(5, value.getRowId());
            }
        };
    }

    @Override
    public long[] insertAndReturnIds(StatisticAction... entities) {
        // setTransactionSuccessful is reached only when the adapter call returns without throwing; endTransaction runs in
        // finally on every path.
        __db.beginTransaction();
        try {
            // Returns one row id per entity, in the order the entities were passed.
            long[] _result = __insertionAdapterOfStatisticAction.insertAndReturnIdsArray(entities);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(StatisticAction... entities) {
        __db.beginTransaction();
        try {
            // handleMultiple binds and runs the delete once per entity; if any run throws,
            // endTransaction is reached without the success mark and the whole batch is rolled
            // back.
            __deletionAdapterOfStatisticAction.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(StatisticAction... entities) {
        __db.beginTransaction();
        try {
            __updateAdapterOfStatisticAction.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<StatisticAction> findByFailedTypes(int count, Set<Integer> failedTypes) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Example: failedTypes {2, 5} and count 10 give IN (?,?) ... LIMIT ? with three arguments
        // bound as 2, 5 and 10; a null set fails at size().
        _stringBuilder.append("SELECT * FROM  statistic_actions WHERE failed_type IN (");
        final int _inputSize = failedTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY _id DESC LIMIT ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // one argument per failed type, the row limit goes last
        int _argIndex = 1;
        // Binding order follows the set's iteration order, which makes no difference to an IN
        // test.
        for (Integer _item : failedTypes) {
            // A null element is bound as NULL, and because NULL never compares equal in SQL it
            // matches no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        // count is the LIMIT, applied after sorting by _id descending, so the highest ids come
        // back; a negative count lifts the cap in SQLite.
        _statement.bindLong(_argIndex, count);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved once by name before the loop; a missing column throws
            // instead of reading the wrong field.
            final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfFailedType = _cursor.getColumnIndexOrThrow("failed_type");
            final int _cursorIndexOfFailedCount = _cursor.getColumnIndexOrThrow("failed_count");
            // Sized from the cursor's row count so the list does not have to grow while it fills.
            final List<StatisticAction> _result = new ArrayList<StatisticAction>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final StatisticAction _item_1;
                _item_1 = new StatisticAction();
                final long _tmpRowId;
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                _item_1.setRowId(_tmpRowId);
                final String _tmpData;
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
            // Runs even if mapping throws; release hands the pooled query back, so _statement must
            // not be used after this.
            _cursor.close();
            _statement.release();
        }
    }
}
