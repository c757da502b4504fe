/*
 * Serializes access to a BaseDatabaseHelper by running each call that reaches the helper inside a
 * synchronized block on one shared lock object, so callers on different threads never overlap
 * through this wrapper. Write methods catch DatabaseException, print its stack trace and report
 * failure as false rather than propagating it. Query methods hand back the helper's Cursor
 * directly.
 */
package app.boost.database.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alnolix.magictest.clean.database.BaseDatabaseHelper;

import java.util.List;

public class DatabaseHelperWrapper {

    /**
     * Single monitor shared by every helper call here; code that calls databaseHelper directly,
     * outside this wrapper, is not serialized by it.
     */
    public Object lock = new Object();
    public BaseDatabaseHelper databaseHelper;

    public DatabaseHelperWrapper(Context context) {
    }

    // READ / QUERY
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        // The lock covers only producing the Cursor; rows read from it afterwards happen outside
        // this lock.
        synchronized (lock) {
            return databaseHelper.query(table, columns, selection, selectionArgs, orderBy);
        }
    }

    public boolean insertRows(List<WriteRequest> operationList) {
        synchronized (lock) {
            try {
                // Success means only that no DatabaseException was thrown; no per-operation result
                // is checked.
                databaseHelper.executeOperationList(operationList);
                return true;
            } catch (DatabaseException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public boolean updateRows(List<DeleteRequest> operationList) {
        synchronized (lock) {
            try {
                // Unlike insertRows, the helper's own boolean is passed through, so false can mean
                // either a reported failure or a caught exception.
                return databaseHelper.executeBatch(operationList);
            } catch (DatabaseException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    // WRITE
    public boolean insert(String table, ContentValues values) {
        synchronized (lock) {
            try {
                databaseHelper.insert(table, values);
                return true;
            } catch (DatabaseException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public boolean save(WriteRequest... args) {
        synchronized (lock) {
            try {
                databaseHelper.executeOperations(args);
                return true;
            } catch (DatabaseException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public boolean update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        synchronized (lock) {
            try {
                boolean z = false;
                // True only when at least one row changed, so an update that matches zero rows
                // returns false, the same as a caught failure.
                if (databaseHelper.update(table, values, whereClause, whereArgs) > 0) {
                    z = true;
                }
                return z;
            } catch (DatabaseException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public boolean execute(Object... args) {
        synchronized (lock) {
            try {
                // The varargs are forwarded unchanged; their meaning is decided entirely by
                // executeArgs.
                return databaseHelper.executeArgs(args);
            } catch (DatabaseException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    // sql query
    public Cursor query(String statement, String[] args) {
        synchronized (lock) {
            return databaseHelper.rawQuery(statement, args);
        }
    }

    // sql query
    public Cursor query(String statement) {
        // Passes no bind arguments; locking happens in the two-argument overload it delegates to.
        return query(statement, (String[]) null);
    }

}
