package app.db.dao;

import android.database.Cursor;

import O000000o.O000000o.O00000o0.O00000Oo.O00000Oo_2;
import O000000o.O000000o.O00000o0.O00000Oo.O00000o0_2;
import O000000o.O000000o.O00000o0.O00000Oo.O00000oo_2;
import O000000o.O000000o.O00000o0.O00000Oo.O0000Oo0_2;
import O000000o.O000000o.O00000o0.O00000Oo.O0000o00.O000000o_2;
import app.db.entity.StatisticAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Data access for the statistic_actions table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class StatisticActionDaoImpl implements StatisticActionDao {
    public final O00000oo_2 __db;

    public final O00000o0_2 __insertionAdapterOfStatisticAction;

    public final O00000Oo_2 __deletionAdapterOfStatisticAction;

    public final O00000Oo_2 __updateAdapterOfStatisticAction;

    // Each adapter is built once and pairs an SQL text with a method that binds one entity to that
    // text's placeholders.
    public StatisticActionDaoImpl(O00000oo_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfStatisticAction = new O00000o0_2<StatisticAction>(__db) {
            @Override
            public String O00000o() {
                // INSERT OR REPLACE overwrites a row whose _id already exists. nullif turns a
                // rowId of 0 into NULL, so an entity never stored is not written with id 0.
                return "INSERT OR REPLACE INTO `statistic_actions`(`_id`,`data`,`failed_type`,`failed_count`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void O000000o(O000000o.O000000o.O00000o0.O000000o.O00000oo_2 stmt, StatisticAction value) {
                stmt.O000000o(1, value.getRowId());
                // data is the only nullable column here; null goes through the index-only overload
                // and any other value is bound as text.
                if (value.getData() == null) {
                    stmt.O000000o(2);
                } else {
                    stmt.O000000o(2, value.getData());
                }
                stmt.O000000o(3, value.getFailedType());
                stmt.O000000o(4, value.getFailedCount());
            }
        };
        this.__deletionAdapterOfStatisticAction = new O00000Oo_2<StatisticAction>(__db) {
            @Override
            public String O00000o() {
                return "DELETE FROM `statistic_actions` WHERE `_id` = ?";
            }

            @Override
            public void O000000o(O000000o.O000000o.O00000o0.O000000o.O00000oo_2 stmt, StatisticAction value) {
                stmt.O000000o(1, value.getRowId());
            }
        };
        this.__updateAdapterOfStatisticAction = new O00000Oo_2<StatisticAction>(__db) {
            @Override
            public String O00000o() {
                // rowId fills both the new _id and the WHERE key, so an update never moves a row.
                // OR ABORT undoes only this statement's changes on a conflict.
                return "UPDATE OR ABORT `statistic_actions` SET `_id` = ?,`data` = ?,`failed_type` = ?,`failed_count` = ? WHERE `_id` = ?";
            }

            @Override
            public void O000000o(O000000o.O000000o.O00000o0.O000000o.O00000oo_2 stmt, StatisticAction value) {
                stmt.O000000o(1, value.getRowId());
                if (value.getData() == null) {
                    stmt.O000000o(2);
                } else {
                    stmt.O000000o(2, value.getData());
                }
                stmt.O000000o(3, value.getFailedType());
                stmt.O000000o(4, value.getFailedCount());
                stmt.O000000o(5, value.getRowId());
            }
        };
    }

    @Override
    public long[] insertAndReturnIds(StatisticAction... entities) {
        // O0000Oo is reached only when the adapter call returns without throwing; O00000o runs in
        // finally on every path.
        __db.O00000Oo();
        try {
            long[] _result = __insertionAdapterOfStatisticAction.O000000o(entities);
            __db.O0000Oo();
            return _result;
        } finally {
            __db.O00000o();
        }
    }

    @Override
    public void delete(StatisticAction... entities) {
        __db.O00000Oo();
        try {
            __deletionAdapterOfStatisticAction.O000000o(entities);
            __db.O0000Oo();
        } finally {
            __db.O00000o();
        }
    }

    @Override
    public void update(StatisticAction... entities) {
        __db.O00000Oo();
        try {
            __updateAdapterOfStatisticAction.O000000o(entities);
            __db.O0000Oo();
        } finally {
            __db.O00000o();
        }
    }

    @Override
    public List<StatisticAction> findByFailedTypes(int count, Set<Integer> failedTypes) {
        final StringBuilder _stringBuilder = O000000o_2.O000000o();
        // One placeholder is added per failed type. An empty set gives IN (), which SQLite accepts
        // and which matches no rows.
        _stringBuilder.append("SELECT * FROM  statistic_actions WHERE failed_type IN (");
        final int _inputSize = failedTypes.size();
        O000000o_2.O000000o(_stringBuilder, _inputSize);
        // Highest _id comes first, so LIMIT keeps the newest rows. A negative count lifts the
        // limit in SQLite.
        _stringBuilder.append(") ORDER BY _id DESC LIMIT ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        // With 3 failed types, placeholders 1 to 3 hold the types and 4 holds count, so 4
        // arguments.
        final int _argCount = 1 + _inputSize;
        final O0000Oo0_2 _statement = O0000Oo0_2.O00000Oo(_sql, _argCount);
        // one argument per failed type, the row limit goes last
        int _argIndex = 1;
        for (Integer _item : failedTypes) {
            // A null element is bound as SQL NULL, which the IN test never matches.
            if (_item == null) {
                _statement.O000000o(_argIndex);
            } else {
                _statement.O000000o(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        _statement.O000000o(_argIndex, count);
        final Cursor _cursor = __db.O000000o(_statement);
        try {
            final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("_id");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
            final int _cursorIndexOfFailedType = _cursor.getColumnIndexOrThrow("failed_type");
            final int _cursorIndexOfFailedCount = _cursor.getColumnIndexOrThrow("failed_count");
            // getCount only sizes the list; rows are added as moveToNext walks them.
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
            // Runs even when getColumnIndexOrThrow throws on a missing column, so the cursor is
            // closed on every path.
            _cursor.close();
            _statement.O00000o0();
        }
    }
}
