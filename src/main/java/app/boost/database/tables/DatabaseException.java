package app.boost.database.tables;

/**
 * A failed write on boost.db. TableUtils wraps the SQLite error in it, and the helpers and DAOs
 * declare or catch it.
 */
public class DatabaseException extends Exception {

    public DatabaseException(Throwable cause) {
        super(cause);
    }
}
