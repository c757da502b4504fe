/*
 * Abstract SQLiteOpenHelper whose insert, update, delete, batch, raw-SQL and query methods each
 * pass this helper and their arguments to a TableUtils static method. Callers work through this
 * class while the SQL work happens in TableUtils, and onCreate and onUpgrade are left to
 * subclasses. The nested AbstractDatabaseUpgrade holds a Context for migration classes. These
 * implement upgradeDb and may use its table and column checks, which also go to TableUtils but are
 * given the SQLiteDatabase handle directly.
 */
package com.alnolix.magictest.clean.database;

import app.boost.database.tables.DatabaseException;
import app.boost.database.tables.TableUtils;
import app.boost.database.tables.DeleteRequest;
import app.boost.database.tables.WriteRequest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Keep;

import java.util.List;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    public boolean enabled = true;

    public boolean debugMode = false;

    public BaseDatabaseHelper(Context context,
                              String name,
                              int version) {
        // Passing null as the cursor factory makes SQLiteOpenHelper use its default cursors. The
        // version goes to the platform helper, which compares it with the one stored in the file
        // to decide between creating and upgrading.
        super(context, name, null, version);
    }

    /* SQL helpers routed through the TableUtils class. */

    /**
     * Execute operations
     *
     * @param items write ops
     * @return success
     * @throws DatabaseException
     */
    public boolean executeOperations(WriteRequest... items) throws DatabaseException {
        // The varargs form arrives as an array; executeOperationList below is the List form and
        // calls a different TableUtils method, insertAll.
        return TableUtils.insertBatch(this, items);
    }

    public boolean executeOperationList(List<WriteRequest> items) throws DatabaseException {
        return TableUtils.insertAll(this, items);
    }

    public void execSql(String sql) throws DatabaseException {
        TableUtils.execSql(this, sql);
    }

    public long insert(String table, ContentValues values) throws DatabaseException {
        return TableUtils.insertRow(this, table, values);
    }

    public int delete(String table, String whereClause, String[] whereArgs) throws DatabaseException {
        return TableUtils.deleteRows(this, table, whereClause, whereArgs);
    }

    public boolean executeBatch(List<DeleteRequest> items) throws DatabaseException {
        return TableUtils.deleteBatch(this, items);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) throws DatabaseException {
        return TableUtils.updateRows(this, table, values, whereClause, whereArgs);
    }

    /**
     * Accepts an untyped mix of objects, so which kinds are handled is decided entirely by
     * TableUtils.executeMixed.
     */
    public boolean executeArgs(Object... items) throws DatabaseException {
        return TableUtils.executeMixed(this, items);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return TableUtils.rawQuery2(this, sql, selectionArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        // Shorthand for queryFull with no GROUP BY or HAVING clause, both passed as null.
        return queryFull(table, columns, selection, selectionArgs, null, null, sortOrder);
    }

    public Cursor queryFull(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
        return TableUtils.query2(this, table, columns, selection, selectionArgs, groupBy, having, sortOrder);
    }

    @Keep
    public static abstract class AbstractDatabaseUpgrade {
        /**
         * A reference to the app context.
         */
        public Context mContext;

        /**
         * The context is kept in the public mContext field for subclasses; DatabaseUpgrade uses it
         * to reach PreferenceStore.
         */
        public AbstractDatabaseUpgrade(Context context) {
            mContext = context;
        }

        /**
         * Performs the upgrade.
         */
        public abstract boolean upgradeDb(SQLiteDatabase database, int oldVersion, int newVersion);

        /**
         * These helpers take the SQLiteDatabase to act on as a parameter instead of using the
         * outer helper, so they work on whatever handle upgradeDb was given.
         */
        public void addColumnToTable(SQLiteDatabase database, String table, String columnName, String type, String defaultData) {
            TableUtils.addColumn(database, table, columnName, type, defaultData);
        }

        public boolean isExistColumnInTable(SQLiteDatabase database, String TableName, String columnName) {
            return TableUtils.columnExists(database, TableName, columnName);
        }

        public boolean isExistTable(SQLiteDatabase db, String tableName) {
            return TableUtils.tableExists(db, tableName);
        }
    }
}
