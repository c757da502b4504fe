/*
 * Defines msg_table, holding a message id, a JSON text payload and a receive time, with no primary
 * key or uniqueness constraint.
 */
package app.boost.database.tables.sql;

import app.boost.database.tables.TableMarker;

public class MsgTable implements TableMarker {

    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "
            + "msg_table"
            + " (" + "message_id" + " LONG, "
            + "json" + " TEXT, "
            + "receive_time" + " LONG)";

}
