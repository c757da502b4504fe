package app.boost.database.tables.sql;

import android.database.Cursor;

import app.boost.database.tables.TableMarker;
import app.lock.bean.AntiPeepBean;

/**
 * anti_peep_table: one row per intruder photo (the app it guarded, the photo path, when it was
 * taken, whether it was seen), and the mapping of a row to an AntiPeepBean.
 */
public class AntiPeepCursorMapper implements TableMarker {

    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS anti_peep_table ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " package_name TEXT,"
            + " path TEXT,"
            + " create_time NUMERIC DEFAULT 0,"
            + " is_read NUMERIC DEFAULT 0)";

    /**
     * Reads the row the cursor stands on. Columns the cursor lacks keep the bean's defaults.
     */
    public static AntiPeepBean map(Cursor cursor) {
        AntiPeepBean bean = new AntiPeepBean();
        int index = cursor.getColumnIndex("package_name");
        if (index >= 0) {
            bean.setPackageName(cursor.getString(index));
        }
        index = cursor.getColumnIndex("path");
        if (index >= 0) {
            bean.setPath(cursor.getString(index));
        }
        index = cursor.getColumnIndex("create_time");
        if (index >= 0) {
            bean.setCreateTime(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("is_read");
        if (index >= 0) {
            bean.setRead(cursor.getInt(index) != 0);
        }
        return bean;
    }
}
