package app.lottery.gen;

import O0000Oo.O00000o0.O00000Oo.O0000Oo.O000000o_2;
import O0000Oo.O00000o0.O00000Oo.O0000Oo.O00000oo_2;
import O0000Oo.O00000o0.O00000Oo.O0000OoO.O00000o_2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alnolix.magictest.dao.gen.LotteryItemDao;

/**
 * Only LotteryItemDao is registered, so createAllTables and dropAllTables must list every DAO
 * class registered here.
 */
public class DaoMaster extends O0000Oo.O00000o0.O00000Oo.O00000Oo_2 {
    public static void createAllTables(O000000o_2 db, boolean ifNotExists) {
        LotteryItemDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(O000000o_2 db, boolean ifExists) {
        LotteryItemDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends O0000Oo.O00000o0.O00000Oo.O0000Oo.O00000Oo_2 {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Schema version 1 must match the version passed in the DaoMaster constructor. Raising
            // it makes an existing database run onUpgrade.
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(O000000o_2 db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(O000000o_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new O00000oo_2(db));
    }

    public DaoMaster(O000000o_2 db) {
        super(db, 1);
        registerDaoClass(LotteryItemDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the default Session type.
        return new DaoSession(this.db, O00000o_2.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(O00000o_2 type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }
}
