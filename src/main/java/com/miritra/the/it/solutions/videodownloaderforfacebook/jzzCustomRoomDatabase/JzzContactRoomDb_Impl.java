/*
 * Supplies Room's concrete database. It creates download_table when the file is first made, checks
 * that the table has the expected columns, and sets up the invalidation tracker that
 * DownloadDaoImpl's LiveData queries depend on. getDownloadDao hands out one DownloadDaoImpl per
 * database instance, built on first use. clearAllTables empties the table and then compacts the
 * file.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JzzContactRoomDb_Impl extends JzzContactRoomDb {
  // volatile lets getDownloadDao's unsynchronized first check see a DAO published by another
  // thread.
  private volatile DownloadDao _downloadDao;

  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1; RoomOpenHelper calls its methods to create,
    // validate, migrate and open the database.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Column order here matches the INSERT in DownloadDaoImpl. AUTOINCREMENT together with
        // nullif(?, 0) there gives an inserted key of 0 a new videoID that is never reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_table` (`videoID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoDownloadID` INTEGER NOT NULL, `videoWebsite` TEXT, `videoTitle` TEXT, `videoLink` TEXT, `videoSize` INTEGER NOT NULL, `videoDate` TEXT, `videoTime` TEXT, `videoSizeDone` INTEGER NOT NULL, `videoStatus` TEXT, `videoNotification` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7a93283397f66c2a819628f8427b029')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Drops every stored download, then hands the database to onDestructiveMigration of each
        // entry in mCallbacks when mCallbacks is set.
        _db.execSQL("DROP TABLE IF EXISTS `download_table`");
        if (JzzContactRoomDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = JzzContactRoomDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            JzzContactRoomDb_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (JzzContactRoomDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = JzzContactRoomDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            JzzContactRoomDb_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before any callback runs, so a callback
        // that writes through this database already has tracking in place.
        JzzContactRoomDb_Impl.this.mDatabase = _db;
        JzzContactRoomDb_Impl.this.internalInitInvalidationTracker(_db);
        if (JzzContactRoomDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = JzzContactRoomDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            JzzContactRoomDb_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before a migration; download_table declares no
        // full-text table.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Expected shape of download_table. Each Column gives name, declared type, NOT NULL flag,
        // primary-key position and default, so videoID is INTEGER, NOT NULL and the first
        // primary-key column, while the text columns are nullable.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsDownloadTable = new HashMap<String, androidx.room.util.TableInfo.Column>(11);
        _columnsDownloadTable.put("videoID", new androidx.room.util.TableInfo.Column("videoID", "INTEGER", true, 1, null, 1));
        _columnsDownloadTable.put("videoDownloadID", new androidx.room.util.TableInfo.Column("videoDownloadID", "INTEGER", true, 0, null, 1));
        _columnsDownloadTable.put("videoWebsite", new androidx.room.util.TableInfo.Column("videoWebsite", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("videoTitle", new androidx.room.util.TableInfo.Column("videoTitle", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("videoLink", new androidx.room.util.TableInfo.Column("videoLink", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("videoSize", new androidx.room.util.TableInfo.Column("videoSize", "INTEGER", true, 0, null, 1));
        _columnsDownloadTable.put("videoDate", new androidx.room.util.TableInfo.Column("videoDate", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("videoTime", new androidx.room.util.TableInfo.Column("videoTime", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("videoSizeDone", new androidx.room.util.TableInfo.Column("videoSizeDone", "INTEGER", true, 0, null, 1));
        _columnsDownloadTable.put("videoStatus", new androidx.room.util.TableInfo.Column("videoStatus", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("videoNotification", new androidx.room.util.TableInfo.Column("videoNotification", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysDownloadTable = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesDownloadTable = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoDownloadTable = new androidx.room.util.TableInfo("download_table", _columnsDownloadTable, _foreignKeysDownloadTable, _indicesDownloadTable);
        final androidx.room.util.TableInfo _existingDownloadTable = androidx.room.util.TableInfo.read(_db, "download_table");
        // Any difference, such as a missing column or a changed NOT NULL flag, returns false with
        // both shapes in the message, and Room then refuses to open the database. A column added
        // to createAllTables must be added to this map too.
        if (! _infoDownloadTable.equals(_existingDownloadTable)) {
          return new RoomOpenHelper.ValidationResult(false, "download_table(com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.JzzContactRoomMode).\n"
                  + " Expected:\n" + _infoDownloadTable + "\n"
                  + " Found:\n" + _existingDownloadTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b7a93283397f66c2a819628f8427b029", "43c4e870c8a82b27937b5704bd160c1b");
    // The helper is built from Room's configuration with this RoomOpenHelper as its callback, so
    // SQLite's create, upgrade and open events reach the delegate above.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openHelper);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // download_table is the only tracked table, matching the name that DownloadDaoImpl's LiveData
    // queries observe; there are no shadow or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download_table");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread, since the delete, checkpoint and VACUUM below all block.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE keeps the table and its schema, and it does not reset the AUTOINCREMENT counter
      // kept in sqlite_sequence.
      _db.execSQL("DELETE FROM `download_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, even if the delete threw. A full WAL checkpoint writes
      // pending pages into the main file, and VACUUM, which SQLite rejects inside a transaction,
      // runs only when no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DownloadDao getDownloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new DownloadDaoImpl(this);
        }
        return _downloadDao;
      }
    }
  }
}
