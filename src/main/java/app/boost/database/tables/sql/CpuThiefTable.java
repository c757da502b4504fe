package app.boost.database.tables.sql;

import app.boost.database.tables.TableMarker;

/**
 * cpu_thief: per package, the averaged CPU usage and how many readings went into it
 * (CpuThiefStore). The same definition as the one BoostDatabaseHelper writes out, so running both
 * leaves one table.
 */
public class CpuThiefTable implements TableMarker {

    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS [cpu_thief] ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "package_name TEXT,"
            + "cpu_usage NUMERIC DEFAULT 0,"
            + "cpu_record_count NUMERIC DEFAULT 0,"
            + "UNIQUE (package_name) ON CONFLICT REPLACE"
            + ")";
}
