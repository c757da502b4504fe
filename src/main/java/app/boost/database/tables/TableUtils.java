/*
 * Static helpers that run reads and writes through an open helper or a database. Write helpers
 * wrap failures in DatabaseException. The batch helpers run their requests in one transaction, so
 * a batch either commits as a whole or is rolled back by endTransaction in finally. Existence
 * checks and query helpers catch errors instead: checks return false and queries return null,
 * which leaves the caller to test for null and close any cursor.
 */
package app.boost.database.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.clean.cache.scan.event.FailureReporter;

import java.util.List;

public class TableUtils {

    /**
     * Looks the name up in sqlite_master with a bound argument; any matching row means true, and a
     * query error also yields false.
     */
    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        boolean exist = false;
        Cursor cursor = null;
        try {
            String sql = "type='table' and name=?";
            cursor = db.query("sqlite_master", null, sql, new String[]{tableName}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                exist = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exist;
    }

    /**
     * A null or empty list returns false without opening the database. SQLiteDatabase.insert
     * returns -1 for a failed row instead of throwing, so such a row neither rolls back the batch
     * nor changes the true result; only thrown errors, such as a failure to open, roll back and
     * become DatabaseException.
     */
    public static boolean insertAll(SQLiteOpenHelper dbHelper, List<WriteRequest> requests)
            throws DatabaseException {
        boolean inserted = false;
        if (requests != null && !requests.isEmpty()) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                for (WriteRequest request : requests) {
                    db.insert(request.getTableName(), null, request.getValues());
                }
                db.setTransactionSuccessful();
                inserted = true;
            } catch (Exception e) {
                throw new DatabaseException(e);
            } finally {
                if (db != null) {
                    if (db != null)
                        try {
                            db.endTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }
        return inserted;
    }

    /**
     * Selects the column from the table: a missing column or table makes the query throw, which is
     * caught and reported as false, while a query that returns the column gives true.
     */
    public static boolean columnExists(SQLiteDatabase db, String tableName, String column) {
        Cursor cursor = null;
        boolean exist = false;
        try {
            cursor = db.query(tableName, new String[]{column}, null, null, null, null, null);
            if (cursor != null) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    exist = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return exist;
    }

    /**
     * Returns the new row id, or -1 when insert reports a failure without throwing.
     */
    public static long insertRow(SQLiteOpenHelper dbHelper, String tableName, ContentValues values) throws DatabaseException {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            return db.insert(tableName, null, values);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Same contract as insertAll, with requests given as varargs; calling it with no arguments
     * returns false.
     */
    public static boolean insertBatch(SQLiteOpenHelper dbHelper, WriteRequest... requests) throws DatabaseException {
        boolean inserted = false;
        if (requests != null && requests.length > 0) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                for (WriteRequest request : requests) {
                    db.insert(request.getTableName(), null, request.getValues());
                }
                db.setTransactionSuccessful();
                inserted = true;
            } catch (Exception e) {
                throw new DatabaseException(e);
            } finally {
                if (db != null) {
                    if (db != null)
                        try {
                            db.endTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }
        return inserted;
    }

    /**
     * Returns the number of rows removed; a null where clause removes every row.
     */
    public static int deleteRows(SQLiteOpenHelper dbHelper, String tableName, String where, String[] selectionArgs) throws DatabaseException {
        try {
            return dbHelper.getWritableDatabase().delete(tableName, where, selectionArgs);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * All deletes share one transaction, and a null or empty list returns false; a DeleteRequest's
     * values are never read here.
     */
    public static boolean deleteBatch(SQLiteOpenHelper dbHelper, List<DeleteRequest> requests) throws DatabaseException {
        boolean deleted = false;
        if (requests != null && !requests.isEmpty()) {
            SQLiteDatabase db = null;
            try {
                db = dbHelper.getWritableDatabase();
                db.beginTransaction();
                for (DeleteRequest request : requests) {
                    db.delete(request.getTableName(), request.getSelection(), request.getSelectionArgs());
                }
                db.setTransactionSuccessful();
                deleted = true;
            } catch (Exception e) {
                throw new DatabaseException(e);
            } finally {
                if (db != null) {
                    if (db != null)
                        try {
                            db.endTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }
        return deleted;
    }

    /**
     * Returns the count of rows changed; a null where clause updates every row.
     */
    public static int updateRows(SQLiteOpenHelper dbHelper, String tableName, ContentValues values, String where, String[] selectionArgs) throws DatabaseException {
        try {
            return dbHelper.getWritableDatabase().update(tableName, values, where, selectionArgs);
        } catch (Exception e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Checking first makes repeat calls harmless; errors are printed, not thrown, and the rollback
     * leaves the table without the column.
     */
    public static void addColumn(SQLiteDatabase db, String tableName, String column, String type, String defaultValue) {
        if (!columnExists(db, tableName, column)) {
            db.beginTransaction();
            try {
                //格式：ALTER TABLE activity_histroy_item ADD startTime text;
                db.execSQL("ALTER TABLE " + tableName + " ADD " + column + " " + type);
                // Backfills existing rows; only a type spelled exactly "text" gets quotes,
                // case-sensitively, so ("text", "abc") writes 'abc' while ("integer", "0") writes
                // 0.
                if (defaultValue != null)
                    db.execSQL("update " + tableName + " set " + column + " = " + (type.equals("text") ? "'" + defaultValue + "'" : defaultValue));
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only SQLException is wrapped; other runtime exceptions reach the caller as they are.
     */
    public static void execSql(SQLiteOpenHelper dbHelper, String sql) throws DatabaseException {
        try {
            dbHelper.getWritableDatabase().execSQL(sql);
        } catch (SQLException e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Applies arguments in order inside one transaction: a String runs as SQL, a WriteRequest is
     * inserted, and anything else is skipped. For example, ("DELETE FROM t", a request for t)
     * clears and refills t atomically. A DeleteRequest passes the WriteRequest test, so it is
     * inserted rather than deleted. Only SQLException is wrapped; other exceptions still roll back
     * but leave unwrapped.
     */
    public static boolean executeMixed(SQLiteOpenHelper helper, Object... args) throws DatabaseException {
        boolean executed = false;
        if (args != null && args.length > 0) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                db.beginTransaction();
                for (Object obj : args) {
                    if (obj instanceof String) {
                        String sql = obj.toString();
                        db.execSQL(sql);
                    } else if (obj instanceof WriteRequest) {
                        WriteRequest request = (WriteRequest) obj;
                        db.insert(request.getTableName(), null, request.getValues());
                    }
                }
                db.setTransactionSuccessful();
                executed = true;
            } catch (SQLException e) {
                throw new DatabaseException(e);
            } finally {
                if (db != null) {
                    if (db != null)
                        try {
                            db.endTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        }
        return executed;
    }

    /**
     * Returns null if the read fails with SQLException or IllegalStateException; callers must
     * check for null and close the cursor.
     */
    public static Cursor rawQuery2(SQLiteOpenHelper dbHelper, String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public static Cursor query2(SQLiteOpenHelper dbHelper, String table, String[] columns, String selection,
                                String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = null;
        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            cursor = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (SQLException e) {
            // Only a failed query on batch_table is also passed to FailureReporter, first its
            // message and then the batch failure report.
            if ("batch_table".equals(table)) {
                FailureReporter reporterU = new FailureReporter();
                reporterU.onError(e.getMessage());
                reporterU.reportBatchIdFailure();
            }
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return cursor;
    }
}
