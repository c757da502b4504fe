/*
 * Holds only the create statement for ignore_game_table, which has a generated _id and a
 * package_name column.
 */
package app.boost.database.tables.sql;

import app.boost.database.tables.TableMarker;

public class IgnoreGameTable implements TableMarker {

    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + "ignore_game_table"
            + " (_id INTEGER PRIMARY KEY, "
            + "package_name" + " TEXT)";

}
