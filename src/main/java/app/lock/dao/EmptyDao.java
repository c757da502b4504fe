/*
 * Takes a database helper in its constructor, keeps no reference to it and defines no operations.
 */
package app.lock.dao;

import com.alnolix.magictest.clean.database.BaseDatabaseHelper;

public class EmptyDao {
    public EmptyDao(BaseDatabaseHelper db){
    }
}
