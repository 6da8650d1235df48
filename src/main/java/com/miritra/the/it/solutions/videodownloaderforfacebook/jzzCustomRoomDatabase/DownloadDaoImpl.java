/*
 * Reads and writes download_table through a RoomDatabase. Each write binds its arguments into a
 * prepared statement and runs it inside a transaction; the update and delete methods also return
 * their shared statement in finally. getAllDownloads and getSocialDownloads return LiveData that
 * Room's invalidation tracker re-queries whenever download_table changes, while
 * getResumableDownloads queries once and returns a list. All three readers turn a row into a
 * DownloadItem the same way and pass videoID through setProgress, the counterpart of the
 * getProgress value that insert binds to videoID.
 */
package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDaoImpl implements DownloadDao {
  // The one database each method uses for its transaction and its cursor, and whose invalidation
  // tracker drives the LiveData readers.
  private final RoomDatabase __db;

  // Turns a DownloadItem into one INSERT row; insert is its only user.
  private final EntityInsertionAdapter<DownloadItem> __insertionAdapterOfDownloadItem;

  // Each shared statement holds one compiled UPDATE or DELETE that a method acquires, binds, runs
  // and releases. Every method rebinds all placeholders before running, so no argument carries
  // over from an earlier call.
  private final SharedSQLiteStatement __updateProgressStatement;

  private final SharedSQLiteStatement __updateStatusByDownloadIdStatement;

  private final SharedSQLiteStatement __updateStatusStatement;

  private final SharedSQLiteStatement __updateStatusByIdStatement;

  private final SharedSQLiteStatement __deleteByIdStatement;

  public DownloadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadItem = new EntityInsertionAdapter<DownloadItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a key of 0 into NULL, so SQLite assigns the next AUTOINCREMENT
        // videoID. A nonzero key such as 7 is stored as given, and OR ABORT makes the insert fail
        // with an exception if videoID 7 already exists.
        return "INSERT OR ABORT INTO `download_table` (`videoID`,`videoDownloadID`,`videoWebsite`,`videoTitle`,`videoLink`,`videoSize`,`videoDate`,`videoTime`,`videoSizeDone`,`videoStatus`,`videoNotification`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadItem value) {
        // Placeholders follow the column list by position: getProgress() fills videoID,
        // getStatus() fills videoDownloadID, and the later getters go in order into videoWebsite
        // through videoNotification, so getTitle() lands in videoWebsite and getUrl() in
        // videoTitle.
        stmt.bindLong(1, value.getProgress());
        stmt.bindLong(2, value.getStatus());
        // Each text column binds NULL for a null getter value, which the nullable TEXT columns
        // accept.
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumbnail());
        }
        // videoSize and videoSizeDone are NOT NULL INTEGER columns, bound with bindLong and no
        // null branch.
        stmt.bindLong(6, value.getFileSize());
        if (value.getFormat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFormat());
        }
        if (value.getQuality() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getQuality());
        }
        stmt.bindLong(9, value.getDownloaded());
        if (value.getFilePath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFilePath());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMimeType());
        }
      }
    };
    this.__updateProgressStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed by videoDownloadID, which has no unique constraint or index in the table schema,
        // so every row sharing that download id is updated together.
        final String _query = "UPDATE download_table SET videoSize=? , videoSizeDone=?, videoStatus=? WHERE videoDownloadID=?";
        return _query;
      }
    };
    this.__updateStatusByDownloadIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE download_table SET videoStatus=? WHERE videoDownloadID=?";
        return _query;
      }
    };
    this.__updateStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE download_table SET videoStatus=? WHERE videoDownloadID=?";
        return _query;
      }
    };
    this.__updateStatusByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed by videoID, the AUTOINCREMENT primary key, so at most one row changes.
        final String _query = "UPDATE download_table SET videoStatus=? WHERE videoID=?";
        return _query;
      }
    };
    this.__deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM download_table WHERE videoID=?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE download_table SET videoNotification=? WHERE videoDownloadID=?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE download_table SET videoTitle=? WHERE videoID=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(DownloadItem downloadItem) {
    // assertNotSuspendingTransaction is Room's guard against running this blocking call inside a
    // suspending transaction. beginTransaction also refuses the main thread, because the builder
    // in JzzContactRoomDb does not allow main-thread queries, so writes must run on another
    // thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If binding or the insert throws, __db.setTransactionSuccessful() is skipped and the exception
      // propagates after __db.endTransaction() runs.
      __insertionAdapterOfDownloadItem.insert(downloadItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(int id) {
    __db.assertNotSuspendingTransaction();
    // The statement comes from __deleteByIdStatement.acquire() and is handed back through
    // release(_stmt) in finally, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteByIdStatement.release(_stmt);
    }
  }

  @Override
  public void updateProgress(long totalSize, long downloadedSize, String status, int downloadId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateProgressStatement.acquire();
    // Binding happens before beginTransaction, so the transaction covers only executeUpdateDelete.
    // Placeholders 1 to 4 must stay in the order videoSize, videoSizeDone, videoStatus,
    // videoDownloadID as in the SQL.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, totalSize);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, downloadedSize);
    _argIndex = 3;
    // A null status stores NULL in videoStatus, and such a row never matches the
    // videoStatus='RESUME' filter.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, downloadId);
    // The row count from executeUpdateDelete is not returned, so to the caller a download id that
    // matches no row looks the same as a successful update.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateProgressStatement.release(_stmt);
    }
  }

  @Override
  public void updateStatusByDownloadId(String status, int downloadId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateStatusByDownloadIdStatement.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, downloadId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateStatusByDownloadIdStatement.release(_stmt);
    }
  }

  @Override
  public void updateStatus(String status, int downloadID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateStatusStatement.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, downloadID);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateStatusStatement.release(_stmt);
    }
  }

  @Override
  public void updateStatusById(String status, int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateStatusByIdStatement.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateStatusByIdStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<DownloadItem>> getAllDownloads() {
    final String _sql = "SELECT * FROM download_table";
    // There are zero bind arguments because the SQL has no placeholders, and the same _statement
    // object serves every re-run of call().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createLiveData watches the listed table, runs call() off the main thread and posts the list;
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"download_table"}, false, new Callable<List<DownloadItem>>() {
      @Override
      public List<DownloadItem> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run and throw if a column is absent.
          // _cursorIndexOfStatus holds videoID's position, and the two FileName indexes hold
          // videoStatus and videoNotification.
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "videoID");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloadID");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWebsite");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLink");
          final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDate");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTime");
          final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSizeDone");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoStatus");
          final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "videoNotification");
          // An empty table yields an empty list, never null.
          final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpDownloadId;
            _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
            final String _tmpWebsite;
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final long _tmpTotalSize;
            _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            final long _tmpDownloadedSize;
            _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpFileName_1;
            _tmpFileName_1 = _cursor.getString(_cursorIndexOfFileName_1);
            // The constructor takes ten column values in table order, from videoDownloadID to
            // videoNotification; videoID is left out and set next through setProgress.
            final DownloadItem _item = new DownloadItem(_tmpDownloadId,_tmpWebsite,_tmpTitle,_tmpLink,_tmpTotalSize,_tmpDate,_tmpTime,_tmpDownloadedSize,_tmpFileName,_tmpFileName_1);
            // Passing videoID to setProgress mirrors insert, which binds getProgress() to videoID,
            // the key that deleteById and updateStatusById match on.
            _item.setProgress(_cursor.getInt(_cursorIndexOfStatus));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even if a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // _statement is created once and reused by every call(), so _statement.release() waits until
        // this Callable is finalized rather than running after each query.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<DownloadItem>> getSocialDownloads() {
    final String _sql = "SELECT * FROM download_table WHERE videoWebsite='dailymotion.com' OR videoWebsite='twitter.com'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes the whole download_table, so a change to any row, even one outside the filter,
    // re-runs the query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"download_table"}, false, new Callable<List<DownloadItem>>() {
      @Override
      public List<DownloadItem> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "videoID");
          final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloadID");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWebsite");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLink");
          final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDate");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTime");
          final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSizeDone");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoStatus");
          final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "videoNotification");
          final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpDownloadId;
            _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
            final String _tmpWebsite;
            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            final long _tmpTotalSize;
            _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            final String _tmpTime;
            _tmpTime = _cursor.getString(_cursorIndexOfTime);
            final long _tmpDownloadedSize;
            _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            final String _tmpFileName_1;
            _tmpFileName_1 = _cursor.getString(_cursorIndexOfFileName_1);
            final DownloadItem _item = new DownloadItem(_tmpDownloadId,_tmpWebsite,_tmpTitle,_tmpLink,_tmpTotalSize,_tmpDate,_tmpTime,_tmpDownloadedSize,_tmpFileName,_tmpFileName_1);
            _item.setProgress(_cursor.getInt(_cursorIndexOfStatus));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<DownloadItem> getResumableDownloads() {
    // Matches only the exact text RESUME, so a NULL or differently cased status is left out.
    final String _sql = "SELECT * FROM download_table WHERE videoStatus='RESUME'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Room refuses this query on the main thread, because the builder in JzzContactRoomDb does not
    // allow main-thread queries.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "videoID");
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDownloadID");
      final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "videoWebsite");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTitle");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLink");
      final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSize");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "videoDate");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTime");
      final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "videoSizeDone");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoStatus");
      final int _cursorIndexOfFileName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "videoNotification");
      final List<DownloadItem> _result = new ArrayList<DownloadItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpDownloadId;
        _tmpDownloadId = _cursor.getInt(_cursorIndexOfDownloadId);
        final String _tmpWebsite;
        _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpLink;
        _tmpLink = _cursor.getString(_cursorIndexOfLink);
        final long _tmpTotalSize;
        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        final long _tmpDownloadedSize;
        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpFileName_1;
        _tmpFileName_1 = _cursor.getString(_cursorIndexOfFileName_1);
        final DownloadItem _item = new DownloadItem(_tmpDownloadId,_tmpWebsite,_tmpTitle,_tmpLink,_tmpTotalSize,_tmpDate,_tmpTime,_tmpDownloadedSize,_tmpFileName,_tmpFileName_1);
        _item.setProgress(_cursor.getInt(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the statement serves a single query, so _statement.release() runs right after the
      // cursor closes, in finally.
      _statement.release();
    }
  }
}
