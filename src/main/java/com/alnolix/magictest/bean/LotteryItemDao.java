/*
 * Maps LotteryItem objects to the LOTTERY_ITEM SQLite table for greenDAO. Writes go through
 * bindValues, which fills statement slots 1 to 8 in column order, and reads go through readEntity,
 * which takes cursor columns offset to offset+7 in the same order. The Properties ordinals, the
 * CREATE TABLE column order and these methods must stay aligned. Awards pass through
 * Awards_Converter both ways, and the row id assigned on insert is written back into the entity.
 */
package com.alnolix.magictest.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.support.annotation.Keep;

import java.util.List;

@Keep
public class LotteryItemDao extends AbstractDao<LotteryItem,Long> {

    public static final String TABLENAME = "LOTTERY_ITEM";

    /**
     * Properties of entity LotteryItem, with their column names.
     */
    public static class Properties {
        /**
         * Ordinals are 0-based cursor positions, and bind positions are one higher, so ordinal 7
         * (awards) binds at 8.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Group = new Property(3, int.class, "group", false, "GROUP");
        public final static Property Sequence = new Property(4, int.class, "sequence", false, "SEQUENCE");
        public final static Property Max_lottery_count_per_day = new Property(5, int.class, "max_lottery_count_per_day", false, "MAX_LOTTERY_COUNT_PER_DAY");
        public final static Property Max_lottery_count = new Property(6, int.class, "max_lottery_count", false, "MAX_LOTTERY_COUNT");
        public final static Property Awards = new Property(7, String.class, "awards", false, "AWARDS");
    }

    /**
     * The converter holds no fields, so one instance serves every call.
     */
    public final Awards_Converter awardsConverter = new Awards_Converter();

    public LotteryItemDao(DaoConfig config) {
        super(config);
    }
    
    public LotteryItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, creating an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP is quoted like every name here; unquoted it is an SQL keyword and the statement
        // would fail.
        db.execSQL("CREATE TABLE " + constraint + "\"LOTTERY_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"GROUP\" INTEGER NOT NULL ," + // 3: group
                "\"SEQUENCE\" INTEGER NOT NULL ," + // 4: sequence
                "\"MAX_LOTTERY_COUNT_PER_DAY\" INTEGER NOT NULL ," + // 5: max_lottery_count_per_day
                "\"MAX_LOTTERY_COUNT\" INTEGER NOT NULL ," + // 6: max_lottery_count
                "\"AWARDS\" TEXT);"); // 7: awards
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOTTERY_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LotteryItem entity) {
        // Null fields skip their bind, so clearing first keeps a reused statement from carrying
        // the previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id stays unbound and so is NULL, and AUTOINCREMENT picks the next row id on
        // insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getGroup());
        stmt.bindLong(5, entity.getSequence());
        stmt.bindLong(6, entity.getMax_lottery_count_per_day());
        stmt.bindLong(7, entity.getMax_lottery_count());
 
        List<AwardsBean> awards = entity.getAwards();
        if (awards != null) {
            // An empty list binds "" here, not NULL, so the column is NULL only when the list
            // itself was null.
            stmt.bindString(8, awardsConverter.convertToDatabaseValue(awards));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LotteryItem entity) {
        // Same bindings as the DatabaseStatement overload; a change to one must be copied to the
        // other to keep writes consistent.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getGroup());
        stmt.bindLong(5, entity.getSequence());
        stmt.bindLong(6, entity.getMax_lottery_count_per_day());
        stmt.bindLong(7, entity.getMax_lottery_count());
 
        List<AwardsBean> awards = entity.getAwards();
        if (awards != null) {
            stmt.bindString(8, awardsConverter.convertToDatabaseValue(awards));
        }
    }

    @Override
    public Long getKey(LotteryItem entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LotteryItem entity) {
        return entity.get_id() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public LotteryItem readEntity(Cursor cursor, int offset) {
        // The offset lets the same mapping read a row whose columns start later in the cursor; a
        // NULL awards column gives null without calling the converter.
        LotteryItem entity = new LotteryItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // group
            cursor.getInt(offset + 4), // sequence
            cursor.getInt(offset + 5), // max_lottery_count_per_day
            cursor.getInt(offset + 6), // max_lottery_count
            cursor.isNull(offset + 7) ? null : awardsConverter.convertToEntityProperty(cursor.getString(offset + 7)) // awards
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so a key can be checked without building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
     
    @Override
    public void readEntity(Cursor cursor, LotteryItem entity, int offset) {
        // Overwrites every field of an existing object in place, including those whose columns are
        // NULL.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroup(cursor.getInt(offset + 3));
        entity.setSequence(cursor.getInt(offset + 4));
        entity.setMax_lottery_count_per_day(cursor.getInt(offset + 5));
        entity.setMax_lottery_count(cursor.getInt(offset + 6));
        // NULL gives null; "" or text Gson cannot parse gives an empty list.
        entity.setAwards(cursor.isNull(offset + 7) ? null : awardsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(LotteryItem entity, long rowId) {
        // rowId is SQLite's id for the new row; storing it makes hasKey true, so later updates can
        // find the row.
        entity.set_id(rowId);
        return rowId;
    }
}
