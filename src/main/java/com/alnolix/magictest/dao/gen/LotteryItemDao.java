/*
 * Maps LotteryItem objects to rows of the LOTTERY_ITEM SQLite table through the callbacks that
 * greenDAO's AbstractDao calls. createTable and dropTable manage the schema, bindValues writes an
 * entity's fields into a prepared statement, readEntity builds or refills an entity from a cursor
 * row, and updateKeyAfterInsert copies the generated row id back into the entity. The Properties
 * ordinals, the column order in createTable, the 1-based bind indexes and the cursor offsets all
 * describe one eight-column layout, so a change to any of them must be made in all of them. The
 * award list is stored as a single TEXT value through awardsConverter.
 */
package com.alnolix.magictest.dao.gen;

import app.lottery.gen.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alnolix.magictest.bean.AwardsBean;
import com.alnolix.magictest.bean.Awards_Converter;
import com.alnolix.magictest.bean.LotteryItem;

import java.util.List;

public class LotteryItemDao extends AbstractDao<LotteryItem, Long> {

    public static final String TABLENAME = "LOTTERY_ITEM";

    /**
     * Properties of entity LotteryItem.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The only property marked as primary key (fourth argument true); its ordinal 0 is the
         * cursor offset and, plus one, bind index 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Group = new Property(3, int.class, "group", false, "GROUP");
        public final static Property Sequence = new Property(4, int.class, "sequence", false, "SEQUENCE");
        public final static Property Max_lottery_count_per_day = new Property(5, int.class, "max_lottery_count_per_day", false, "MAX_LOTTERY_COUNT_PER_DAY");
        public final static Property Max_lottery_count = new Property(6, int.class, "max_lottery_count", false, "MAX_LOTTERY_COUNT");
        /**
         * Typed String because awards are stored as converted TEXT, while the entity itself holds
         * a List<AwardsBean>.
         */
        public final static Property Awards = new Property(7, String.class, "awards", false, "AWARDS");
    }

    /**
     * Used by both bindValues overloads and both readEntity overloads, so the award list is
     * written and read with the same conversion.
     */
    public final Awards_Converter awardsConverter = new Awards_Converter();


    public LotteryItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "LOTTERY_ITEM", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, NAME and AWARDS may hold NULL; the four int columns are NOT NULL, matching
        // their primitive fields. Every name is double-quoted so that GROUP, an SQL keyword, can
        // be used as a column name.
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

    /** @inheritdoc */
    @Override
    public Long getKey(LotteryItem entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LotteryItem entity) {
        // A null _id counts as having no key, which is the case where AUTOINCREMENT supplies the
        // row id on insert.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so offset + 0 is _id; a NULL
        // there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(LotteryItem entity, long rowId) {
        // Writes the row id from the insert into the entity, so later operations on the same
        // object refer to that row.
        entity.set_id(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, LotteryItem entity) {
        // The statement may be reused, so clearing comes first: nullable fields skipped below must
        // end up NULL instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // Leaving _id unbound inserts NULL, and an INTEGER PRIMARY KEY AUTOINCREMENT column
        // replaces that with a new row id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Bind indexes are 1-based, each being the Properties ordinal plus one; for example id has
        // ordinal 1 and binds at index 2.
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
            // The whole list becomes one TEXT value; a null list leaves index 8 unbound, so the
            // column is stored as NULL.
            stmt.bindString(8, awardsConverter.convertToDatabaseValue(awards));
        }
    }

    /** @inheritdoc */
    @Override
    public LotteryItem readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order; NULL
        // is checked only for the three nullable columns.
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
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LotteryItem entity, int offset) {
        // Refills an existing entity in place using the same column mapping as the overload that
        // constructs one, so the two must be changed together.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroup(cursor.getInt(offset + 3));
        entity.setSequence(cursor.getInt(offset + 4));
        entity.setMax_lottery_count_per_day(cursor.getInt(offset + 5));
        entity.setMax_lottery_count(cursor.getInt(offset + 6));
        entity.setAwards(cursor.isNull(offset + 7) ? null : awardsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
     }
    
    /**
     * Performs the same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; if
     * the two diverge, rows written through each path will differ.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, LotteryItem entity) {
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
    public final boolean isEntityUpdateable() {
        // Permits update operations for this entity type in addition to inserts and deletes.
        return true;
    }
    
}
