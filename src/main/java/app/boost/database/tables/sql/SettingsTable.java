/*
 * Declares the create statement for a key/value settings table whose _id autoincrements.
 */
package app.boost.database.tables.sql;

import app.boost.database.tables.TableMarker;

public interface SettingsTable extends TableMarker {
	String CREATE_SETTINGS_SQL = String.format("create table %s(%s)", "settings", "_id integer PRIMARY KEY autoincrement, key text, value text");
}
