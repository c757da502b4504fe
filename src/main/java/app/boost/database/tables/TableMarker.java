/*
 * Declares an empty interface that asks nothing of the types implementing it.
 */
package app.boost.database.tables;

public interface TableMarker {

}
