/*
 * Holds two identical statements that create wifi_switch_table. It keeps one row per SSID, because
 * inserting an existing SSID replaces the old row through UNIQUE (ssid) ON CONFLICT REPLACE.
 */
package app.wifi;

import app.boost.database.tables.TableMarker;

public class WifiSwitchSchema implements TableMarker {
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS wifi_switch_table (_id INTEGER PRIMARY KEY, ssid TEXT, scan_date TEXT, today_scan_times TEXT, scan_microseconds TEXT, UNIQUE (ssid) ON CONFLICT REPLACE)";
    public static final String CREATE_TABLE_SQL_ALT = "CREATE TABLE IF NOT EXISTS wifi_switch_table (_id INTEGER PRIMARY KEY, ssid TEXT, scan_date TEXT, today_scan_times TEXT, scan_microseconds TEXT, UNIQUE (ssid) ON CONFLICT REPLACE)";
}
