/*
 * Pairs a table name with the ContentValues to insert there; TableUtils reads both, and
 * DeleteRequest reuses the table name.
 */
package app.boost.database.tables;

import android.content.ContentValues;

public class WriteRequest
{
    public String mTableName;
    public ContentValues mContentValues;

    public WriteRequest(String tableName, ContentValues values)
    {
        this.mTableName = tableName;
        this.mContentValues = values;
    }

    public ContentValues getValues()
    {
        return this.mContentValues;
    }

    public String getTableName()
    {
        return this.mTableName;
    }

    @Override
    public String toString()
    {
        // No separator falls between the two parts, so table t prints as "mTableName :
        // tmContentValues : ...".
        return new StringBuffer().append("mTableName : ").append(this.mTableName).append("mContentValues : ").append(this.mContentValues.toString()).toString();
    }
}
