/*
 * Opens the record.db SQLite database at version 1 and creates one table for redeem records when
 * the file is first made.
 */
package app.db.redeem;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RedeemRecordDbHelper extends SQLiteOpenHelper {
    public static String dbName = "record.db";
    public static int dbVersion = 1;

    public RedeemRecordDbHelper(Context context){
        super(context, dbName,null,dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows get an auto-increment id, and payment, date and money are all stored as text.
        db.execSQL("create table RedeemRecordDao(_id integer primary key autoincrement , payment text , pay_date text , money text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase oldDb, int oldVersion, int newVersion) {
    }
}
