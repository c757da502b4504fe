package app.boost.database.tables.sql;

import app.boost.database.tables.TableMarker;

/**
 * clean_scan_overtime_table: the scan paths recorded as too slow to scan (CleanScanOvertimeDao).
 * No other statement of the schema creates it.
 */
public class SecureTable implements TableMarker {

    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS clean_scan_overtime_table ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " path TEXT)";
}
