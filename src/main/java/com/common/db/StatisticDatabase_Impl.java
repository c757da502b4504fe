/*
 * Backs StatisticDatabase with a concrete Room schema: five tables share one shape (autoincrement
 * _id, text data, integer failed_type and failed_count), plus Room's master table.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates those tables.
 * On open, the delegate hands the connection to the base class, starts invalidation tracking and
 * runs registered callbacks. createInvalidationTracker lists the same five tables so change
 * tracking covers each one. Five getters lazily build and cache one DAO implementation each, bound
 * to this database, and clearAllTables empties every table in one transaction.
 */
package com.common.db;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import app.db.dao.CommerceStatisticDaoImpl;
import app.db.dao.LiveStatisticDao;
import app.db.dao.LiveStatisticDaoImpl;
import app.db.dao.PropertyStatisticDao;
import app.db.dao.PropertyStatisticDaoImpl;
import app.db.dao.StatisticActionDao;
import app.db.dao.StatisticActionDaoImpl;
import app.db.dao.StatisticBuyDao;
import app.db.dao.StatisticBuyDaoImpl;
import app.db.dao.StatisticSampleDao;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Every table name appears in createAllTables, dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means editing all
 * five places.
 */
public class StatisticDatabase_Impl extends StatisticDatabase {
    /**
     * Caches the StatisticActionDao returned by getFirstDao. It is volatile so a thread reading it
     * outside the lock sees a fully constructed instance, and it stays null until the first call.
     */
    public volatile StatisticActionDao buyDao;

    /**
     * Caches the StatisticBuyDao returned by getSecondDao; null until first requested.
     */
    public volatile StatisticBuyDao actionDao;

    /**
     * Caches the LiveStatisticDao returned by getThirdDao; null until first requested.
     */
    public volatile LiveStatisticDao liveDao;

    /**
     * Caches the StatisticSampleDao returned by getFourthDao; null until first requested.
     */
    public volatile StatisticSampleDao commerceDao;

    /**
     * Caches the PropertyStatisticDao returned by getFifthDao; null until first requested.
     */
    public volatile PropertyStatisticDao propertyDao;

    /**
     * Builds the helper but does not open a connection itself. The delegate methods below run
     * later, when a connection is obtained through the returned helper.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 3
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            // Creates all tables and records the schema identity hash
            @Override
            public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // AUTOINCREMENT makes SQLite remember the highest _id ever used, so ids of deleted
                // rows are not handed out again. IF NOT EXISTS lets creation run against a file
                // that already holds some of these tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_actions` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_buy` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_live` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_commerce` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `statistic_property` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id keeps exactly one row, so rerunning creation
                // overwrites the stored hash instead of failing on the primary key. This hash must
                // equal the first string passed to RoomOpenHelper, or opening fails Room's
                // identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6647cac29d8e4de61e46b13d2beac2e2\")");
            }

            // Drops all tables
            @Override
            public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // room_master_table is not dropped; createAllTables still works afterwards because
                // it uses IF NOT EXISTS and replaces the hash row.
                _db.execSQL("DROP TABLE IF EXISTS `statistic_actions`");
                _db.execSQL("DROP TABLE IF EXISTS `statistic_buy`");
                _db.execSQL("DROP TABLE IF EXISTS `statistic_live`");
                _db.execSQL("DROP TABLE IF EXISTS `statistic_commerce`");
                _db.execSQL("DROP TABLE IF EXISTS `statistic_property`");
            }

            // Stores the opened database and notifies the registered callbacks
            @Override
            public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // Order matters: the connection is stored, then change tracking is set up on it,
                // and only then do user callbacks run, so callbacks see a database whose tracking
                // is already active.
                StatisticDatabase_Impl.this.mDatabase = _db;
                StatisticDatabase_Impl.this.internalInitInvalidationTracker(_db);
                // mCallbacks is null when nothing was registered; otherwise callbacks run in list
                // order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Notifies the registered callbacks
            @Override
            public void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // RoomOpenHelper calls this right after createAllTables, only when the file is
                // new; it uses the same null guard as onOpen.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Checks that each table matches the expected schema
            @Override
            public void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // Each block builds the expected TableInfo and compares it with what
                // TableInfo.read finds in the file. Any difference in a column's type, not-null
                // flag or primary-key position, or any extra foreign key or index, throws with
                // both descriptions.
                final HashMap<String, TableInfo.Column> _columnsstatisticActions = new HashMap<String, TableInfo.Column>(4);
                // The last Column argument is the position in the primary key: 1 marks _id as the
                // sole key column, and 0 marks columns outside the key.
                _columnsstatisticActions.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsstatisticActions.put("data", new TableInfo.Column("data", "TEXT", true, 0));
                _columnsstatisticActions.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
                _columnsstatisticActions.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
                // Empty sets mean the table must have no foreign keys and no indices to match.
                final HashSet<TableInfo.ForeignKey> _foreignKeysstatisticActions = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesstatisticActions = new HashSet<TableInfo.Index>(0);
                final TableInfo _infostatisticActions = new TableInfo("statistic_actions", _columnsstatisticActions, _foreignKeysstatisticActions, _indicesstatisticActions);
                final TableInfo _existingstatisticActions = TableInfo.read(_db, "statistic_actions");
                // The first mismatch throws, so tables after it are not checked in that pass.
                if (!_infostatisticActions.equals(_existingstatisticActions)) {
                    throw new IllegalStateException("Migration didn't properly handle statistic_actions(com.common.db.bean.ActionItem).\n"
                            + " Expected:\n" + _infostatisticActions + "\n"
                            + " Found:\n" + _existingstatisticActions);
                }
                // Same check for statistic_buy; this map must stay in step with its CREATE TABLE
                // statement.
                final HashMap<String, TableInfo.Column> _columnsstatisticBuy = new HashMap<String, TableInfo.Column>(4);
                _columnsstatisticBuy.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsstatisticBuy.put("data", new TableInfo.Column("data", "TEXT", true, 0));
                _columnsstatisticBuy.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
                _columnsstatisticBuy.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysstatisticBuy = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesstatisticBuy = new HashSet<TableInfo.Index>(0);
                final TableInfo _infostatisticBuy = new TableInfo("statistic_buy", _columnsstatisticBuy, _foreignKeysstatisticBuy, _indicesstatisticBuy);
                final TableInfo _existingstatisticBuy = TableInfo.read(_db, "statistic_buy");
                if (!_infostatisticBuy.equals(_existingstatisticBuy)) {
                    throw new IllegalStateException("Migration didn't properly handle statistic_buy(com.common.db.bean.BuyItem).\n"
                            + " Expected:\n" + _infostatisticBuy + "\n"
                            + " Found:\n" + _existingstatisticBuy);
                }
                // Same check for statistic_live.
                final HashMap<String, TableInfo.Column> _columnsstatisticLive = new HashMap<String, TableInfo.Column>(4);
                _columnsstatisticLive.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsstatisticLive.put("data", new TableInfo.Column("data", "TEXT", true, 0));
                _columnsstatisticLive.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
                _columnsstatisticLive.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysstatisticLive = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesstatisticLive = new HashSet<TableInfo.Index>(0);
                final TableInfo _infostatisticLive = new TableInfo("statistic_live", _columnsstatisticLive, _foreignKeysstatisticLive, _indicesstatisticLive);
                final TableInfo _existingstatisticLive = TableInfo.read(_db, "statistic_live");
                if (!_infostatisticLive.equals(_existingstatisticLive)) {
                    throw new IllegalStateException("Migration didn't properly handle statistic_live(com.common.db.bean.LiveItem).\n"
                            + " Expected:\n" + _infostatisticLive + "\n"
                            + " Found:\n" + _existingstatisticLive);
                }
                // Same check for statistic_commerce.
                final HashMap<String, TableInfo.Column> _columnsstatisticCommerce = new HashMap<String, TableInfo.Column>(4);
                _columnsstatisticCommerce.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsstatisticCommerce.put("data", new TableInfo.Column("data", "TEXT", true, 0));
                _columnsstatisticCommerce.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
                _columnsstatisticCommerce.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysstatisticCommerce = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesstatisticCommerce = new HashSet<TableInfo.Index>(0);
                final TableInfo _infostatisticCommerce = new TableInfo("statistic_commerce", _columnsstatisticCommerce, _foreignKeysstatisticCommerce, _indicesstatisticCommerce);
                final TableInfo _existingstatisticCommerce = TableInfo.read(_db, "statistic_commerce");
                if (!_infostatisticCommerce.equals(_existingstatisticCommerce)) {
                    throw new IllegalStateException("Migration didn't properly handle statistic_commerce(com.common.db.bean.CommerceItem).\n"
                            + " Expected:\n" + _infostatisticCommerce + "\n"
                            + " Found:\n" + _existingstatisticCommerce);
                }
                // Same check for statistic_property, the last table validated.
                final HashMap<String, TableInfo.Column> _columnsstatisticProperty = new HashMap<String, TableInfo.Column>(4);
                _columnsstatisticProperty.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
                _columnsstatisticProperty.put("data", new TableInfo.Column("data", "TEXT", true, 0));
                _columnsstatisticProperty.put("failed_type", new TableInfo.Column("failed_type", "INTEGER", true, 0));
                _columnsstatisticProperty.put("failed_count", new TableInfo.Column("failed_count", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysstatisticProperty = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesstatisticProperty = new HashSet<TableInfo.Index>(0);
                final TableInfo _infostatisticProperty = new TableInfo("statistic_property", _columnsstatisticProperty, _foreignKeysstatisticProperty, _indicesstatisticProperty);
                final TableInfo _existingstatisticProperty = TableInfo.read(_db, "statistic_property");
                if (!_infostatisticProperty.equals(_existingstatisticProperty)) {
                    throw new IllegalStateException("Migration didn't properly handle statistic_property(com.common.db.bean.PropertyItem).\n"
                            + " Expected:\n" + _infostatisticProperty + "\n"
                            + " Found:\n" + _existingstatisticProperty);
                }
            }
        }, "6647cac29d8e4de61e46b13d2beac2e2", "891d03d5da6f8a25f85b20931f54ebcb");
        // The SQLite configuration takes the context and database name from Room's configuration.
        // RoomOpenHelper is set as its callback, so SQLite's create, upgrade and open events reach
        // the delegate above.
        final SupportSQLiteOpenHelper.Configuration.Builder _configBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _configBuilder.name(configuration.name);
        _configBuilder.callback(_openHelper);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _configBuilder.build();
        // The factory carried in Room's configuration decides which concrete helper class is
        // created.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The names must match the created tables exactly, because change tracking covers only the
        // tables listed here.
        return new InvalidationTracker(this, "statistic_actions", "statistic_buy", "statistic_live", "statistic_commerce", "statistic_property");
    }

    // Room 1.1 declares this abstract; the body is the one Room 1.1.1 generates for these tables.
    @Override
    public void clearAllTables() {
        // Rejects calls on the main thread unless the database was built to allow them, since the
        // deletes, checkpoint and VACUUM all run synchronously.
        super.assertNotMainThread();
        final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes commit together. If one throws, setTransactionSuccessful is skipped
            // and endTransaction rolls the whole batch back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `statistic_actions`");
            _db.execSQL("DELETE FROM `statistic_buy`");
            _db.execSQL("DELETE FROM `statistic_live`");
            _db.execSQL("DELETE FROM `statistic_commerce`");
            _db.execSQL("DELETE FROM `statistic_property`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally, so the write-ahead log is checkpointed even after a rollback.
            // The cursor is closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so when the caller holds an outer
            // transaction the freed space is not reclaimed here.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public StatisticActionDao getFirstDao() {
        // Double-checked locking: the unlocked read serves every call after the first. The second
        // check inside the lock stops two simultaneous first callers from each building an
        // instance.
        if (buyDao != null) {
            return buyDao;
        } else {
            synchronized (this) {
                if(buyDao == null) {
                    // The DAO receives this database instance, so at most one is created for the
                    // database object's lifetime.
                    buyDao = new StatisticActionDaoImpl(this);
                }
                return buyDao;
            }
        }
    }

    @Override
    public StatisticBuyDao getSecondDao() {
        // Same lazy pattern as getFirstDao, caching a StatisticBuyDaoImpl in actionDao.
        if (actionDao != null) {
            return actionDao;
        } else {
            synchronized (this) {
                if(actionDao == null) {
                    actionDao = new StatisticBuyDaoImpl(this);
                }
                return actionDao;
            }
        }
    }

    @Override
    public LiveStatisticDao getThirdDao() {
        // Same lazy pattern, caching a LiveStatisticDaoImpl in liveDao.
        if (liveDao != null) {
            return liveDao;
        } else {
            synchronized (this) {
                if(liveDao == null) {
                    liveDao = new LiveStatisticDaoImpl(this);
                }
                return liveDao;
            }
        }
    }

    @Override
    public StatisticSampleDao getFourthDao() {
        // Same lazy pattern; here a CommerceStatisticDaoImpl is stored under the
        // StatisticSampleDao type that this getter returns.
        if (commerceDao != null) {
            return commerceDao;
        } else {
            synchronized (this) {
                if(commerceDao == null) {
                    commerceDao = new CommerceStatisticDaoImpl(this);
                }
                return commerceDao;
            }
        }
    }

    @Override
    public PropertyStatisticDao getFifthDao() {
        // Same lazy pattern, caching a PropertyStatisticDaoImpl in propertyDao.
        if (propertyDao != null) {
            return propertyDao;
        } else {
            synchronized (this) {
                if(propertyDao == null) {
                    propertyDao = new PropertyStatisticDaoImpl(this);
                }
                return propertyDao;
            }
        }
    }
}
