package app.boost.database.tables.sql;

import app.boost.database.tables.TableMarker;

/**
 * clean_ignore_table: the entries the user told the junk clean to leave alone (CleanIgnoreDao).
 * type tells the kind of entry apart; key_1 holds a package name, the joined package names of a
 * residue or a path, key_2 the path of an ignored cache path.
 */
public class SenseTable implements TableMarker {

    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS clean_ignore_table ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " type INTEGER,"
            + " title TEXT,"
            + " sub_title TEXT,"
            + " key_1 TEXT,"
            + " key_2 TEXT)";
}
