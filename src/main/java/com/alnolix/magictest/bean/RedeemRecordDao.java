/*
 * Stores redemption records in the SQLite table that CREATE_SQL defines, working through a
 * database the caller passes in. The nested RedeemRecord holds one row. addData writes a row after
 * checking its id is new, queryList reads all rows back, and the two delete methods remove every
 * row or one row. After their query or write, the public methods close the database they were
 * given, so a caller must pass an open database on each call. The early false returns in addData
 * leave it open.
 */
package com.alnolix.magictest.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class RedeemRecordDao {

    public static final String TABLE_NAME = "RedeemRecordDao";
    public static final String ID = "_id";
    public static final String PAYMENT = "payment";
    public static final String PAY_DATE = "pay_date";
    public static final String MONEY = "money";

    /**
     * _id is the record's id, given on insert; payment, date and money are all stored as text.
     */
    public static final String CREATE_SQL = "create table " + TABLE_NAME +
            "(" +
            ID + " integer primary key autoincrement , " +
            PAYMENT + " text , " +
            PAY_DATE + " text , " +
            MONEY + " text)";

    /**
     * Walks the cursor matching the given _id, so one or more matches give true and none gives
     * false. The cursor is closed before returning, but the database is not.
     */
    private boolean queryById(int id, SQLiteDatabase database) {
        boolean isExist = false;
        String[] selectionArgs = new String[]{String.valueOf(id)};
        Cursor query = database.query(TABLE_NAME, null, "_id=?", selectionArgs, null, null, null);
        while (query.moveToNext()) {
            isExist = true;
        }
        query.close();
        return isExist;
    }

    /**
     * 添加数据,防止出现重复数据
     *
     * @param redeemRecord
     */
    public boolean addData(RedeemRecord redeemRecord, SQLiteDatabase sqLiteDatabase) {
        boolean isSuccess = false;
        // A null record returns before the database is touched.
        if (redeemRecord == null) {
            return false;
        }
        // Duplicates are judged by id only; the insert below stores that id as the row's _id.
        boolean exist = queryById(redeemRecord.getId(), sqLiteDatabase);
        // An existing id returns false with nothing written, and the database stays open on this
        // path.
        if (exist) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(ID, redeemRecord.getId());
        contentValues.put(PAYMENT, redeemRecord.getPayment());
        contentValues.put(PAY_DATE, redeemRecord.getPayDate());
        contentValues.put(MONEY, redeemRecord.getMoney());

        // insert returns -1 on failure and otherwise the new row's _id, the record's id, so l > 0
        // means a row was written.
        long l = sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
        // The database is closed right after the insert and before the result is checked, so the
        // caller cannot reuse it after this call.
        sqLiteDatabase.close();
        if (l > 0) {
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 清空数据
     */
    public int deleteAll(SQLiteDatabase sqLiteDatabase) {
        // Passing a null where clause deletes every row. The return value is the number removed,
        // which is 0 for an empty table.
        int delete = sqLiteDatabase.delete(TABLE_NAME, null, null);
        sqLiteDatabase.close();
        return delete;
    }

    /**
     * 删除一条数据
     *
     * @param record
     */
    public void deleteSingleKeyWord(RedeemRecord record, SQLiteDatabase sqLiteDatabase) {
        // Matches the row by the record's id turned into text. If no row matches, nothing is
        // deleted, and the method reports no count either way.
        sqLiteDatabase.delete(TABLE_NAME,
                ID + "=?",
                new String[]{record.getId() + ""});
        sqLiteDatabase.close();
    }

    public List<RedeemRecord> queryList(SQLiteDatabase sqLiteDatabase) {
        String[] selectionArgs = null;
        // A null selection and null order return every row in the table's default order.
        Cursor query = sqLiteDatabase.query(TABLE_NAME, null, null, selectionArgs, null, null, null);
        List<RedeemRecord> redeemRecords = new ArrayList<>();
        while (query.moveToNext()) {
            // Column indexes are looked up by name for each row, so the order of columns in the
            // table does not matter here.
            int id = query.getInt(query.getColumnIndex(ID));
            String payment = query.getString(query.getColumnIndex(PAYMENT));
            String pay_date = query.getString(query.getColumnIndex(PAY_DATE));
            String money = query.getString(query.getColumnIndex(MONEY));

            // The arguments are passed in the constructor's order: id, payment, date, money.
            RedeemRecord redeemRecord = new RedeemRecord(id, payment, pay_date, money);
            redeemRecords.add(redeemRecord);
        }
        query.close();
        sqLiteDatabase.close();
        return redeemRecords;
    }


    /**
     * Holds one table row. addData reads it through the getters, and queryList builds one for each
     * row it finds.
     */
    public static class RedeemRecord {


        public int id;
        public String payment;//提现方式
        public String payDate;//提现时间
        public String money;//提现金额

        public RedeemRecord(int id, String payment, String payDate, String money) {
            this.id = id;
            this.payment = payment;
            this.payDate = payDate;
            this.money = money;
        }


        public int getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getPayDate() {
            return payDate;
        }

        public String getPayment() {
            return payment;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }
    }

}
