/*
 * Defines the greenDAO schema at version 1, which has one LotteryItem table, plus the helpers that
 * open the database. OpenHelper creates the table when the file is new. DevOpenHelper handles any
 * version change by dropping the table and recreating it, so stored rows are lost. newSession
 * hands out DaoSessions that share this master's database and registered DAO configs.
 */
package app.lottery.gen;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alnolix.magictest.dao.gen.LotteryItemDao;

public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    public static void createAllTables(Database db, boolean ifNotExists) {
        LotteryItemDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        LotteryItemDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The version passed here is compared with the one stored in the file. A mismatch
            // triggers onUpgrade.
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // false creates the table without IF NOT EXISTS, which is fine because onCreate runs
            // only for a database that has no schema yet.
            DaoMaster.createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // true tolerates a missing table, so the drop cannot fail before onCreate rebuilds the
            // schema.
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, 1);
        // Registering the DAO class puts its config into daoConfigMap, which DaoSession's
        // constructor reads.
        registerDaoClass(LotteryItemDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session scope caches loaded entities by key for the life of the returned session.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(this.db, type, this.daoConfigMap);
    }
}
