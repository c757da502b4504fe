/*
 * Describes one delete for TableUtils.deleteBatch: a table name held by WriteRequest, plus a WHERE
 * clause and its bound arguments.
 */
package app.boost.database.tables;

import android.content.ContentValues;

public class DeleteRequest extends WriteRequest
{
    public String mSelection;
    public String[] mSelectionArgs;

    public DeleteRequest(String tableName, String where, String[] selectionArgs)
    {
        // Passes null values; deleteBatch reads only the table name, selection and arguments.
        this(tableName, null, where, selectionArgs);
    }

    public DeleteRequest(String tableName, ContentValues values, String where, String[] selectionArgs)
    {
        super(tableName, values);
        this.mSelection = where;
        this.mSelectionArgs = selectionArgs;
    }

    public String[] getSelectionArgs()
    {
        return this.mSelectionArgs;
    }

    public String getSelection()
    {
        return this.mSelection;
    }

    @Override
    public String toString()
    {
        return super.toString() + " , mSelection : " + this.mSelection;
    }
}
