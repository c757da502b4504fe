package com.common.db;

import O000000o.O000000o.O00000o0.O000000o.O00000o0_2;
import O000000o.O000000o.O00000o0.O00000Oo.O000000o_2;
import O000000o.O000000o.O00000o0.O00000Oo.O00000o_2;
import O000000o.O000000o.O00000o0.O00000Oo.O0000OOo_2;
import O000000o.O000000o.O00000o0.O00000Oo.O0000o00.O00000Oo_2;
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

public class StatisticDatabase_Impl extends StatisticDatabase {
    /**
     * Holds the StatisticActionDao returned by getFirstDao. volatile lets the unsynchronized read
     * in the getter see a fully built object published by another thread.
     */
    public volatile StatisticActionDao buyDao;

    /**
     * Holds the StatisticBuyDao returned by getSecondDao; volatile for the same reason.
     */
    public volatile StatisticBuyDao actionDao;

    public volatile LiveStatisticDao liveDao;

    public volatile StatisticSampleDao commerceDao;

    public volatile PropertyStatisticDao propertyDao;

    @Override
    public O00000o0_2 O000000o(O000000o_2 configuration) {
        // Schema version 3
        final O0000OOo_2 _openHelper = new O0000OOo_2(configuration, new O0000OOo_2.O000000o_2(3) {
            // Creates all tables and records the schema identity hash
            @Override
            public void O000000o(O000000o.O000000o.O00000o0.O000000o.O00000Oo_2 _db) {
                // All five tables share the same layout. AUTOINCREMENT keeps _id values from being
                // reused after rows are deleted. IF NOT EXISTS keeps a repeated call from failing
                // on tables that already exist.
                _db.O000000o("CREATE TABLE IF NOT EXISTS `statistic_actions` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                _db.O000000o("CREATE TABLE IF NOT EXISTS `statistic_buy` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                _db.O000000o("CREATE TABLE IF NOT EXISTS `statistic_live` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                _db.O000000o("CREATE TABLE IF NOT EXISTS `statistic_commerce` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                _db.O000000o("CREATE TABLE IF NOT EXISTS `statistic_property` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `failed_type` INTEGER NOT NULL, `failed_count` INTEGER NOT NULL)");
                _db.O000000o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Uses INSERT OR REPLACE on the fixed id so re-running the create step leaves one
                // row. This hash must equal the first hash passed to the open helper below; change
                // both together whenever a table's layout changes.
                _db.O000000o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6647cac29d8e4de61e46b13d2beac2e2\")");
            }

            // Drops all tables
            @Override
            public void O00000Oo(O000000o.O000000o.O00000o0.O000000o.O00000Oo_2 _db) {
                // Only the five data tables are dropped. The identity row survives, and the create
                // step overwrites it.
                _db.O000000o("DROP TABLE IF EXISTS `statistic_actions`");
                _db.O000000o("DROP TABLE IF EXISTS `statistic_buy`");
                _db.O000000o("DROP TABLE IF EXISTS `statistic_live`");
                _db.O000000o("DROP TABLE IF EXISTS `statistic_commerce`");
                _db.O000000o("DROP TABLE IF EXISTS `statistic_property`");
            }

            // Stores the opened database and notifies the registered callbacks
            @Override
            public void O00000o(O000000o.O000000o.O00000o0.O000000o.O00000Oo_2 _db) {
                // The database is stored before the callbacks run, so a callback that reaches back
                // into this object finds it set.
                StatisticDatabase_Impl.this.O000000o_5 = _db;
                StatisticDatabase_Impl.this.O000000o(_db);
                // A null list means no callbacks were registered, and the open step does nothing
                // more.
                if (O00000oo != null) {
                    // The size is read once, so callbacks added while the loop runs are not called
                    // for this open.
                    for (int _i = 0, _size = O00000oo.size(); _i < _size; _i++) {
                        O00000oo.get(_i).O00000Oo(_db);
                    }
                }
            }

            // Notifies the registered callbacks
            @Override
            public void O00000o0(O000000o.O000000o.O00000o0.O000000o.O00000Oo_2 _db) {
                // Like the open step, this does nothing when no callbacks were registered.
                if (O00000oo != null) {
                    for (int _i = 0, _size = O00000oo.size(); _i < _size; _i++) {
                        O00000oo.get(_i).O000000o(_db);
                    }
                }
            }

            // Checks that each table matches the expected schema
            @Override
            public void O00000oO(O000000o.O000000o.O00000o0.O000000o.O00000Oo_2 _db) {
                // The expected columns mirror the CREATE statement for this table: type, NOT NULL
                // flag, and primary key position, where 1 marks _id and 0 the other columns. Any
                // added, dropped or retyped column, here or in the CREATE text, makes the
                // comparison below fail.
                final HashMap<String, O00000Oo_2.O000000o_2> _columnsstatisticActions = new HashMap<String, O00000Oo_2.O000000o_2>(4);
                _columnsstatisticActions.put("_id", new O00000Oo_2.O000000o_2("_id", "INTEGER", true, 1));
                _columnsstatisticActions.put("data", new O00000Oo_2.O000000o_2("data", "TEXT", true, 0));
                _columnsstatisticActions.put("failed_type", new O00000Oo_2.O000000o_2("failed_type", "INTEGER", true, 0));
                _columnsstatisticActions.put("failed_count", new O00000Oo_2.O000000o_2("failed_count", "INTEGER", true, 0));
                // The foreign key and index sets are empty to match the CREATE text; adding an
                // index to the table without adding it here fails validation.
                final HashSet<O00000Oo_2.O00000Oo_3> _foreignKeysstatisticActions = new HashSet<O00000Oo_2.O00000Oo_3>(0);
                final HashSet<O00000Oo_2.O00000o_2> _indicesstatisticActions = new HashSet<O00000Oo_2.O00000o_2>(0);
                final O00000Oo_2 _infostatisticActions = new O00000Oo_2("statistic_actions", _columnsstatisticActions, _foreignKeysstatisticActions, _indicesstatisticActions);
                // Reads the table's actual structure from the opened database, so the check covers
                // tables created by any earlier schema version.
                final O00000Oo_2 _existingstatisticActions = O00000Oo_2.O000000o(_db, "statistic_actions");
                // Opening the database stops with this exception rather than working against a
                // table that does not match.
                if (!_infostatisticActions.equals(_existingstatisticActions)) {
                    throw new IllegalStateException("Migration didn't properly handle statistic_actions(com.common.db.bean.ActionItem).\n"
                            + " Expected:\n" + _infostatisticActions + "\n"
                            + " Found:\n" + _existingstatisticActions);
                }
                final HashMap<String, O00000Oo_2.O000000o_2> _columnsstatisticBuy = new HashMap<String, O00000Oo_2.O000000o_2>(4);
                _columnsstatisticBuy.put("_id", new O00000Oo_2.O000000o_2("_id", "INTEGER", true, 1));
                _columnsstatisticBuy.put("data", new O00000Oo_2.O000000o_2("data", "TEXT", true, 0));
                _columnsstatisticBuy.put("failed_type", new O00000Oo_2.O000000o_2("failed_type", "INTEGER", true, 0));
                _columnsstatisticBuy.put("failed_count", new O00000Oo_2.O000000o_2("failed_count", "INTEGER", true, 0));
                final HashSet<O00000Oo_2.O00000Oo_3> _foreignKeysstatisticBuy = new HashSet<O00000Oo_2.O00000Oo_3>(0);
                final HashSet<O00000Oo_2.O00000o_2> _indicesstatisticBuy = new HashSet<O00000Oo_2.O00000o_2>(0);
                final O00000Oo_2 _infostatisticBuy = new O00000Oo_2("statistic_buy", _columnsstatisticBuy, _foreignKeysstatisticBuy, _indicesstatisticBuy);
                final O00000Oo_2 _existingstatisticBuy = O00000Oo_2.O000000o(_db, "statistic_buy");
                if (!_infostatisticBuy.equals(_existingstatisticBuy)) {
                    throw new IllegalStateException("Migration didn't properly handle statistic_buy(com.common.db.bean.BuyItem).\n"
                            + " Expected:\n" + _infostatisticBuy + "\n"
                            + " Found:\n" + _existingstatisticBuy);
                }
                final HashMap<String, O00000Oo_2.O000000o_2> _columnsstatisticLive = new HashMap<String, O00000Oo_2.O000000o_2>(4);
                _columnsstatisticLive.put("_id", new O00000Oo_2.O000000o_2("_id", "INTEGER", true, 1));
                _columnsstatisticLive.put("data", new O00000Oo_2.O000000o_2("data", "TEXT", true, 0));
                _columnsstatisticLive.put("failed_type", new O00000Oo_2.O000000o_2("failed_type", "INTEGER", true, 0));
                _columnsstatisticLive.put("failed_count", new O00000Oo_2.O000000o_2("failed_count", "INTEGER", true, 0));
                final HashSet<O00000Oo_2.O00000Oo_3> _foreignKeysstatisticLive = new HashSet<O00000Oo_2.O00000Oo_3>(0);
                final HashSet<O00000Oo_2.O00000o_2> _indicesstatisticLive = new HashSet<O00000Oo_2.O00000o_2>(0);
                final O00000Oo_2 _infostatisticLive = new O00000Oo_2("statistic_live", _columnsstatisticLive, _foreignKeysstatisticLive, _indicesstatisticLive);
                final O00000Oo_2 _existingstatisticLive = O00000Oo_2.O000000o(_db, "statistic_live");
                if (!_infostatisticLive.equals(_existingstatisticLive)) {
                    throw new IllegalStateException("Migration didn't properly handle statistic_live(com.common.db.bean.LiveItem).\n"
                            + " Expected:\n" + _infostatisticLive + "\n"
                            + " Found:\n" + _existingstatisticLive);
                }
                final HashMap<String, O00000Oo_2.O000000o_2> _columnsstatisticCommerce = new HashMap<String, O00000Oo_2.O000000o_2>(4);
                _columnsstatisticCommerce.put("_id", new O00000Oo_2.O000000o_2("_id", "INTEGER", true, 1));
                _columnsstatisticCommerce.put("data", new O00000Oo_2.O000000o_2("data", "TEXT", true, 0));
                _columnsstatisticCommerce.put("failed_type", new O00000Oo_2.O000000o_2("failed_type", "INTEGER", true, 0));
                _columnsstatisticCommerce.put("failed_count", new O00000Oo_2.O000000o_2("failed_count", "INTEGER", true, 0));
                final HashSet<O00000Oo_2.O00000Oo_3> _foreignKeysstatisticCommerce = new HashSet<O00000Oo_2.O00000Oo_3>(0);
                final HashSet<O00000Oo_2.O00000o_2> _indicesstatisticCommerce = new HashSet<O00000Oo_2.O00000o_2>(0);
                final O00000Oo_2 _infostatisticCommerce = new O00000Oo_2("statistic_commerce", _columnsstatisticCommerce, _foreignKeysstatisticCommerce, _indicesstatisticCommerce);
                final O00000Oo_2 _existingstatisticCommerce = O00000Oo_2.O000000o(_db, "statistic_commerce");
                if (!_infostatisticCommerce.equals(_existingstatisticCommerce)) {
                    throw new IllegalStateException("Migration didn't properly handle statistic_commerce(com.common.db.bean.CommerceItem).\n"
                            + " Expected:\n" + _infostatisticCommerce + "\n"
                            + " Found:\n" + _existingstatisticCommerce);
                }
                final HashMap<String, O00000Oo_2.O000000o_2> _columnsstatisticProperty = new HashMap<String, O00000Oo_2.O000000o_2>(4);
                _columnsstatisticProperty.put("_id", new O00000Oo_2.O000000o_2("_id", "INTEGER", true, 1));
                _columnsstatisticProperty.put("data", new O00000Oo_2.O000000o_2("data", "TEXT", true, 0));
                _columnsstatisticProperty.put("failed_type", new O00000Oo_2.O000000o_2("failed_type", "INTEGER", true, 0));
                _columnsstatisticProperty.put("failed_count", new O00000Oo_2.O000000o_2("failed_count", "INTEGER", true, 0));
                final HashSet<O00000Oo_2.O00000Oo_3> _foreignKeysstatisticProperty = new HashSet<O00000Oo_2.O00000Oo_3>(0);
                final HashSet<O00000Oo_2.O00000o_2> _indicesstatisticProperty = new HashSet<O00000Oo_2.O00000o_2>(0);
                final O00000Oo_2 _infostatisticProperty = new O00000Oo_2("statistic_property", _columnsstatisticProperty, _foreignKeysstatisticProperty, _indicesstatisticProperty);
                final O00000Oo_2 _existingstatisticProperty = O00000Oo_2.O000000o(_db, "statistic_property");
                if (!_infostatisticProperty.equals(_existingstatisticProperty)) {
                    throw new IllegalStateException("Migration didn't properly handle statistic_property(com.common.db.bean.PropertyItem).\n"
                            + " Expected:\n" + _infostatisticProperty + "\n"
                            + " Found:\n" + _existingstatisticProperty);
                }
            }
        }, "6647cac29d8e4de61e46b13d2beac2e2", "891d03d5da6f8a25f85b20931f54ebcb");
        // The open helper must be attached before the config is built, because the helper the
        // factory returns runs the create, drop, open and validate steps above.
        final O00000o0_2.O00000Oo_2.O000000o_2 _configBuilder = O00000o0_2.O00000Oo_2.O000000o(configuration.O00000Oo);
        _configBuilder.O000000o(configuration.O00000o0);
        _configBuilder.O000000o(_openHelper);
        final O00000o0_2.O00000Oo_2 _sqliteConfig = _configBuilder.O000000o();
        final O00000o0_2 _helper = configuration.O000000o.O000000o(_sqliteConfig);
        return _helper;
    }

    @Override
    public O00000o_2 O00000o0() {
        // Must name the same five tables as the create step; a table left out is not known to this
        // object.
        return new O00000o_2(this, "statistic_actions", "statistic_buy", "statistic_live", "statistic_commerce", "statistic_property");
    }

    @Override
    public StatisticActionDao getFirstDao() {
        // Double-checked creation keeps one DAO per database instance and takes the lock only
        // until that DAO exists. The second null check inside the lock stops two threads that both
        // saw null from each building one.
        if (buyDao != null) {
            return buyDao;
        } else {
            synchronized (this) {
                if(buyDao == null) {
                    buyDao = new StatisticActionDaoImpl(this);
                }
                return buyDao;
            }
        }
    }

    @Override
    public StatisticBuyDao getSecondDao() {
        // Same double-checked creation as getFirstDao, keeping one StatisticBuyDao per database.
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
        // Same double-checked creation as getFirstDao, keeping one LiveStatisticDao per database.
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
        // Same double-checked creation; this getter returns a CommerceStatisticDaoImpl through the
        // StatisticSampleDao type.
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
        // Same double-checked creation as getFirstDao, keeping one PropertyStatisticDao per
        // database.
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
