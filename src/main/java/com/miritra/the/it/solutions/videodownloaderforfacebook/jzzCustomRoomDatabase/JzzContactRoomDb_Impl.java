package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase;

import androidx.room.g;
import androidx.room.l;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class JzzContactRoomDb_Impl extends JzzContactRoomDb {
  private volatile DownloadDao _downloadDao;

  @Override
  protected a.n.a.c_2 a(androidx.room.a_2 configuration) {
    final l _openHelper = new l(configuration, new l.a_2(1) {
      @Override
      public void a(a.n.a.b_2 _db) {
        // videoID is the autoincrement key; videoDownloadID, videoSize and videoSizeDone are NOT
        // NULL, and every other column accepts NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_table` (`videoID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `videoDownloadID` INTEGER NOT NULL, `videoWebsite` TEXT, `videoTitle` TEXT, `videoLink` TEXT, `videoSize` INTEGER NOT NULL, `videoDate` TEXT, `videoTime` TEXT, `videoSizeDone` INTEGER NOT NULL, `videoStatus` TEXT, `videoNotification` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must stay equal to the first string passed at the end of this constructor
        // call.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7a93283397f66c2a819628f8427b029')");
      }

      @Override
      public void b(a.n.a.b_2 _db) {
        // Drops every stored download, then hands the database to b of each entry in h when h is
        // set.
        _db.execSQL("DROP TABLE IF EXISTS `download_table`");
        if (JzzContactRoomDb_Impl.this.h != null) {
          for (int _i = 0, _size = JzzContactRoomDb_Impl.this.h.size(); _i < _size; _i++) {
            JzzContactRoomDb_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(a.n.a.b_2 _db) {
        if (JzzContactRoomDb_Impl.this.h != null) {
          for (int _i = 0, _size = JzzContactRoomDb_Impl.this.h.size(); _i < _size; _i++) {
            JzzContactRoomDb_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(a.n.a.b_2 _db) {
        JzzContactRoomDb_Impl.this.a_5 = _db;
        JzzContactRoomDb_Impl.this.a(_db);
        if (JzzContactRoomDb_Impl.this.h != null) {
          for (int _i = 0, _size = JzzContactRoomDb_Impl.this.h.size(); _i < _size; _i++) {
            JzzContactRoomDb_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(a.n.a.b_2 _db) {
      }

      @Override
      public void f(a.n.a.b_2 _db) {
        androidx.room.t.c_2.a(_db);
      }

      @Override
      protected l.b_2 g(a.n.a.b_2 _db) {
        // Capacity 11 matches the column count. The boolean is true exactly for the NOT NULL
        // columns of the CREATE statement, and the following integer is 1 only for videoID, the
        // primary key.
        final HashMap<String, androidx.room.t.e.a_2> _columnsDownloadTable = new HashMap<String, androidx.room.t.e.a_2>(11);
        _columnsDownloadTable.put("videoID", new androidx.room.t.e.a_2("videoID", "INTEGER", true, 1, null, 1));
        _columnsDownloadTable.put("videoDownloadID", new androidx.room.t.e.a_2("videoDownloadID", "INTEGER", true, 0, null, 1));
        _columnsDownloadTable.put("videoWebsite", new androidx.room.t.e.a_2("videoWebsite", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("videoTitle", new androidx.room.t.e.a_2("videoTitle", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("videoLink", new androidx.room.t.e.a_2("videoLink", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("videoSize", new androidx.room.t.e.a_2("videoSize", "INTEGER", true, 0, null, 1));
        _columnsDownloadTable.put("videoDate", new androidx.room.t.e.a_2("videoDate", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("videoTime", new androidx.room.t.e.a_2("videoTime", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("videoSizeDone", new androidx.room.t.e.a_2("videoSizeDone", "INTEGER", true, 0, null, 1));
        _columnsDownloadTable.put("videoStatus", new androidx.room.t.e.a_2("videoStatus", "TEXT", false, 0, null, 1));
        _columnsDownloadTable.put("videoNotification", new androidx.room.t.e.a_2("videoNotification", "TEXT", false, 0, null, 1));
        final HashSet<androidx.room.t.e.b_2> _foreignKeysDownloadTable = new HashSet<androidx.room.t.e.b_2>(0);
        final HashSet<androidx.room.t.e.d> _indicesDownloadTable = new HashSet<androidx.room.t.e.d>(0);
        final androidx.room.t.e _infoDownloadTable = new androidx.room.t.e("download_table", _columnsDownloadTable, _foreignKeysDownloadTable, _indicesDownloadTable);
        final androidx.room.t.e _existingDownloadTable = androidx.room.t.e.a(_db, "download_table");
        // Any difference from the table on disk, such as a column added only to the CREATE
        // statement, returns false with the expected and found descriptions.
        if (! _infoDownloadTable.equals(_existingDownloadTable)) {
          return new l.b_2(false, "download_table(com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase.JzzContactRoomMode).\n"
                  + " Expected:\n" + _infoDownloadTable + "\n"
                  + " Found:\n" + _existingDownloadTable);
        }
        return new l.b_2(true, null);
      }
    }, "b7a93283397f66c2a819628f8427b029", "43c4e870c8a82b27937b5704bd160c1b");
    final a.n.a.c_2.b_2.a_2 _sqliteConfigBuilder = a.n.a.c_2.b_2.a(configuration.b);
    _sqliteConfigBuilder.a(configuration.c);
    _sqliteConfigBuilder.a(_openHelper);
    final a.n.a.c_2.b_2 _sqliteConfig = _sqliteConfigBuilder.a();
    final a.n.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected g d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g(this, _shadowTablesMap, _viewTables, "download_table");
  }

  @Override
  public DownloadDao getDownloadDao() {
    // The volatile field lets the unlocked read see a fully built DownloadDaoImpl; the second
    // check under the lock keeps it to one per database object.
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
