/*
 * Replaces the contents of the cpu_problem table. clearAll deletes every row, and insertAll writes
 * one row per map entry in a single batched call. Failures in either are printed and swallowed, so
 * callers get no signal.
 */
package app.lock.dao;

import android.content.ContentValues;

import com.alnolix.magictest.clean.database.BaseDatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.boost.database.tables.DatabaseException;
import app.boost.database.tables.WriteRequest;

public class CpuProblemDao {
    public BaseDatabaseHelper databaseHelper;
    public CpuProblemDao(BaseDatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    public void clearAll() {
        try {
            // Deletes every row unconditionally.
            databaseHelper.execSql("delete from cpu_problem");
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry becomes a row with package_name from the key and cpu_usage from the value. An
     * empty map submits an empty request list.
     */
    public void insertAll(Map<String, Integer> map) {

        List<WriteRequest> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {

            ContentValues values = new ContentValues();
            values.put("package_name",entry.getKey());
            values.put("cpu_usage",entry.getValue());
            list.add(new WriteRequest("cpu_problem",values));
        }

        try {
            databaseHelper.executeOperationList(list);
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }
}
