/*
 * Records file paths in clean_scan_overtime_table and reports whether a path has been recorded.
 * recordPath inserts without checking for an existing row, so one path can be stored several
 * times, while hasPath needs only one matching row.
 */
package app.db.dao2;

import app.boost.database.tables.DatabaseException;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.alnolix.magictest.clean.database.BaseDatabaseHelper;

public class CleanScanOvertimeDao {

	public BaseDatabaseHelper databaseHelper;

	public CleanScanOvertimeDao(Context context, BaseDatabaseHelper databaseHelper) {
		this.databaseHelper = databaseHelper;
	}


	public void recordPath(String path) {

		ContentValues values = new ContentValues();
		values.put("path", path);

		try {
			databaseHelper.insert("clean_scan_overtime_table", values);
		} catch (DatabaseException e) {
			e.printStackTrace();
		}


	}

	public boolean hasPath(String path) {

		Cursor cursor = null;
		boolean flag = false;
		try {
			// Any exception thrown by the query is caught, and the method then returns false.
			cursor = databaseHelper.query("clean_scan_overtime_table", null, "path" + "=?", new String[]{path}, null);
			if (cursor != null && cursor.getCount() > 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return flag;

	}

}
