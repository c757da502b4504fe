package app.boost.database.tables.sql;

import app.boost.database.tables.TableMarker;

/**
 * app_usage_stats_table: per package, how often it came to the foreground and when it last did
 * (AppUsageStatsDao, for AppLaunchTracker). No other statement of the schema creates it.
 */
public class NotificationTable implements TableMarker {

    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS app_usage_stats_table ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " package_name TEXT,"
            + " activity_on_top_count INTEGER DEFAULT 0,"
            + " recent_launch_time NUMERIC DEFAULT 0)";
}
