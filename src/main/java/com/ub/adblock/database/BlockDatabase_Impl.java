/*
 * Room implementation of BlockDatabase. It creates the block_record table at schema version 1,
 * checks that table's shape after migration, and forwards create and open events to registered
 * callbacks. It also tracks block_record for change notification, wipes the table in
 * clearAllTables, and lazily creates a single DAO.
 */
package com.ub.adblock.database;

import ad.block.dao.BlockRecordDao;
import ad.block.dao.BlockRecordDaoImpl;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class BlockDatabase_Impl extends BlockDatabase {
  /**
   * Volatile so the unsynchronized first read in blockRecordDao sees a fully built DAO.
   */
  public volatile BlockRecordDao _blockRecordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version. The same hash string written into room_master_table at
    // create time is passed as the first hash below, so Room can compare them on open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is an auto-increment key that cannot be null, and url may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `block_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"94fbb7a5d3fd039d5887543c2b8723fb\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `block_record`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added to the Room builder and is null when none were added.
        if (BlockDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = BlockDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            BlockDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker starts, because the tracker works on
        // this open database.
        BlockDatabase_Impl.this.mDatabase = _db;
        BlockDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (BlockDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = BlockDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            BlockDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, not-null and primary-key position. id is a not-null
        // primary key at position 1, and url is nullable and outside the key (0).
        final HashMap<String, TableInfo.Column> _columnsBlockRecord = new HashMap<String, TableInfo.Column>(2);
        _columnsBlockRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBlockRecord.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockRecord = new TableInfo("block_record", _columnsBlockRecord, _foreignKeysBlockRecord, _indicesBlockRecord);
        final TableInfo _existingBlockRecord = TableInfo.read(_db, "block_record");
        // Any difference from the on-disk table, such as an extra column or an index, throws with
        // both descriptions.
        if (! _infoBlockRecord.equals(_existingBlockRecord)) {
          throw new IllegalStateException("Migration didn't properly handle block_record(com.ub.adblock.database.bean.BlockRecord).\n"
                  + " Expected:\n" + _infoBlockRecord + "\n"
                  + " Found:\n" + _existingBlockRecord);
        }
      }
    }, "94fbb7a5d3fd039d5887543c2b8723fb", "cfb22590b9c02bcb9b055cbeaa5d80a4");
    // Wraps the database name and the callback above into the configuration that the builder's
    // helper factory turns into the real open helper.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Watching block_record lets Room notify observing queries whenever that table changes.
    return new InvalidationTracker(this, "block_record");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, and endTransaction sits in finally so a failure rolls it
      // back and the transaction is still closed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `block_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log, then runs VACUUM only when no outer transaction is open,
      // because SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BlockRecordDao blockRecordDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check under the lock stops two threads from each creating one.
    if (_blockRecordDao != null) {
      return _blockRecordDao;
    } else {
      synchronized(this) {
        if(_blockRecordDao == null) {
          _blockRecordDao = new BlockRecordDaoImpl(this);
        }
        return _blockRecordDao;
      }
    }
  }
}
