package com.miritra.the.it.solutions.videodownloaderforfacebook.jzzCustomRoomDatabase;

import a.n.a.f;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.c_2;
import androidx.room.j;
import androidx.room.m;
import androidx.room.q;
import androidx.room.t.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDaoImpl implements DownloadDao {
  private final j __db;

  private final c_2<DownloadItem> __insertionAdapterOfDownloadItem;

  private final q __updateProgressStatement;

  private final q __updateStatusByDownloadIdStatement;

  private final q __updateStatusStatement;

  private final q __updateStatusByIdStatement;

  private final q __deleteByIdStatement;

  public DownloadDaoImpl(j __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadItem = new c_2<DownloadItem>(__db) {
      @Override
      public String c() {
        // nullif(?, 0) turns a bound 0 into NULL, so SQLite assigns the next videoID; any nonzero
        // value is used as the key itself, and INSERT OR ABORT throws if that key already exists.
        return "INSERT OR ABORT INTO `download_table` (`videoID`,`videoDownloadID`,`videoWebsite`,`videoTitle`,`videoLink`,`videoSize`,`videoDate`,`videoTime`,`videoSizeDone`,`videoStatus`,`videoNotification`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(f stmt, DownloadItem value) {
        stmt.bindLong(1, value.getProgress());
        stmt.bindLong(2, value.getStatus());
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
    new androidx.room.b_2<DownloadItem>(__db) {
      @Override
      public String c() {
        return "DELETE FROM `download_table` WHERE `videoID` = ?";
      }
    };
    new androidx.room.b_2<DownloadItem>(__db) {
      @Override
      public String c() {
        return "UPDATE OR ABORT `download_table` SET `videoID` = ?,`videoDownloadID` = ?,`videoWebsite` = ?,`videoTitle` = ?,`videoLink` = ?,`videoSize` = ?,`videoDate` = ?,`videoTime` = ?,`videoSizeDone` = ?,`videoStatus` = ?,`videoNotification` = ? WHERE `videoID` = ?";
      }
    };
    this.__updateProgressStatement = new q(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE download_table SET videoSize=? , videoSizeDone=?, videoStatus=? WHERE videoDownloadID=?";
        return _query;
      }
    };
    this.__updateStatusByDownloadIdStatement = new q(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE download_table SET videoStatus=? WHERE videoDownloadID=?";
        return _query;
      }
    };
    this.__updateStatusStatement = new q(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE download_table SET videoStatus=? WHERE videoDownloadID=?";
        return _query;
      }
    };
    this.__updateStatusByIdStatement = new q(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE download_table SET videoStatus=? WHERE videoID=?";
        return _query;
      }
    };
    this.__deleteByIdStatement = new q(__db) {
      @Override
      public String c() {
        final String _query = "DELETE FROM download_table WHERE videoID=?";
        return _query;
      }
    };
    new q(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE download_table SET videoNotification=? WHERE videoDownloadID=?";
        return _query;
      }
    };
    new q(__db) {
      @Override
      public String c() {
        final String _query = "UPDATE download_table SET videoTitle=? WHERE videoID=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(DownloadItem items) {
    __db.b();
    __db.c();
    try {
      // If binding or the insert throws, __db.m() is skipped and the exception propagates after
      // __db.e() runs.
      __insertionAdapterOfDownloadItem.a(items);
      __db.m();
    } finally {
      __db.e();
    }
  }

  @Override
  public void deleteById(int id) {
    __db.b();
    // The statement comes from __deleteByIdStatement.a() and is handed back through a(_stmt) in
    // finally, so it is returned even when the delete throws.
    final f _stmt = __deleteByIdStatement.a();
    int _argIndex = 1;
    // Matches videoID; an id with no row deletes nothing and raises no error.
    _stmt.bindLong(_argIndex, id);
    __db.c();
    try {
      _stmt.executeUpdateDelete();
      __db.m();
    } finally {
      __db.e();
      __deleteByIdStatement.a(_stmt);
    }
  }

  @Override
  public void updateProgress(long totalSize, long downloadedSize, String status, int downloadId) {
    __db.b();
    final f _stmt = __updateProgressStatement.a();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, totalSize);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, downloadedSize);
    _argIndex = 3;
    // A null status stores SQL NULL, which videoStatus accepts.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, downloadId);
    __db.c();
    try {
      _stmt.executeUpdateDelete();
      __db.m();
    } finally {
      __db.e();
      __updateProgressStatement.a(_stmt);
    }
  }

  @Override
  public void updateStatusByDownloadId(String status, int downloadId) {
    __db.b();
    final f _stmt = __updateStatusByDownloadIdStatement.a();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, downloadId);
    __db.c();
    try {
      _stmt.executeUpdateDelete();
      __db.m();
    } finally {
      __db.e();
      __updateStatusByDownloadIdStatement.a(_stmt);
    }
  }

  @Override
  public void updateStatus(String status, int downloadID) {
    __db.b();
    final f _stmt = __updateStatusStatement.a();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, downloadID);
    __db.c();
    try {
      _stmt.executeUpdateDelete();
      __db.m();
    } finally {
      __db.e();
      __updateStatusStatement.a(_stmt);
    }
  }

  @Override
  public void updateStatusById(String status, int id) {
    __db.b();
    final f _stmt = __updateStatusByIdStatement.a();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.c();
    try {
      _stmt.executeUpdateDelete();
      __db.m();
    } finally {
      __db.e();
      __updateStatusByIdStatement.a(_stmt);
    }
  }

  @Override
  public LiveData<List<DownloadItem>> getAllDownloads() {
    final String _sql = "SELECT * FROM download_table";
    final m _statement = m.b(_sql, 0);
    return __db.g().a(new String[]{"download_table"}, false, new Callable<List<DownloadItem>>() {
      @Override
      public List<DownloadItem> call() throws Exception {
        final Cursor _cursor = androidx.room.t.c_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStatus = b_2.a(_cursor, "videoID");
          final int _cursorIndexOfDownloadId = b_2.a(_cursor, "videoDownloadID");
          final int _cursorIndexOfWebsite = b_2.a(_cursor, "videoWebsite");
          final int _cursorIndexOfTitle = b_2.a(_cursor, "videoTitle");
          final int _cursorIndexOfLink = b_2.a(_cursor, "videoLink");
          final int _cursorIndexOfTotalSize = b_2.a(_cursor, "videoSize");
          final int _cursorIndexOfDate = b_2.a(_cursor, "videoDate");
          final int _cursorIndexOfTime = b_2.a(_cursor, "videoTime");
          final int _cursorIndexOfDownloadedSize = b_2.a(_cursor, "videoSizeDone");
          final int _cursorIndexOfFileName = b_2.a(_cursor, "videoStatus");
          final int _cursorIndexOfFileName_1 = b_2.a(_cursor, "videoNotification");
          // Presized to the row count, so adding rows never grows the list.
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
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor even when reading a column throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // _statement is created once and reused by every call(), so _statement.b() waits until
        // this Callable is finalized rather than running after each query.
        _statement.b();
      }
    });
  }

  @Override
  public LiveData<List<DownloadItem>> getSocialDownloads() {
    // Exact, case-sensitive match on two literal site strings; rows with a NULL or differently
    // written videoWebsite are left out.
    final String _sql = "SELECT * FROM download_table WHERE videoWebsite='dailymotion.com' OR videoWebsite='twitter.com'";
    final m _statement = m.b(_sql, 0);
    return __db.g().a(new String[]{"download_table"}, false, new Callable<List<DownloadItem>>() {
      @Override
      public List<DownloadItem> call() throws Exception {
        final Cursor _cursor = androidx.room.t.c_2.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfStatus = b_2.a(_cursor, "videoID");
          final int _cursorIndexOfDownloadId = b_2.a(_cursor, "videoDownloadID");
          final int _cursorIndexOfWebsite = b_2.a(_cursor, "videoWebsite");
          final int _cursorIndexOfTitle = b_2.a(_cursor, "videoTitle");
          final int _cursorIndexOfLink = b_2.a(_cursor, "videoLink");
          final int _cursorIndexOfTotalSize = b_2.a(_cursor, "videoSize");
          final int _cursorIndexOfDate = b_2.a(_cursor, "videoDate");
          final int _cursorIndexOfTime = b_2.a(_cursor, "videoTime");
          final int _cursorIndexOfDownloadedSize = b_2.a(_cursor, "videoSizeDone");
          final int _cursorIndexOfFileName = b_2.a(_cursor, "videoStatus");
          final int _cursorIndexOfFileName_1 = b_2.a(_cursor, "videoNotification");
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
            _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.b();
      }
    });
  }

  @Override
  public List<DownloadItem> getResumableDownloads() {
    // Only rows whose videoStatus is exactly 'RESUME' are returned. The query and the mapping both
    // run on the calling thread before this returns.
    final String _sql = "SELECT * FROM download_table WHERE videoStatus='RESUME'";
    final m _statement = m.b(_sql, 0);
    __db.b();
    final Cursor _cursor = androidx.room.t.c_2.a(__db, _statement, false, null);
    try {
      final int _cursorIndexOfStatus = b_2.a(_cursor, "videoID");
      final int _cursorIndexOfDownloadId = b_2.a(_cursor, "videoDownloadID");
      final int _cursorIndexOfWebsite = b_2.a(_cursor, "videoWebsite");
      final int _cursorIndexOfTitle = b_2.a(_cursor, "videoTitle");
      final int _cursorIndexOfLink = b_2.a(_cursor, "videoLink");
      final int _cursorIndexOfTotalSize = b_2.a(_cursor, "videoSize");
      final int _cursorIndexOfDate = b_2.a(_cursor, "videoDate");
      final int _cursorIndexOfTime = b_2.a(_cursor, "videoTime");
      final int _cursorIndexOfDownloadedSize = b_2.a(_cursor, "videoSizeDone");
      final int _cursorIndexOfFileName = b_2.a(_cursor, "videoStatus");
      final int _cursorIndexOfFileName_1 = b_2.a(_cursor, "videoNotification");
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
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the statement serves a single query, so _statement.b() runs right after the cursor
      // closes, in finally.
      _statement.b();
    }
  }
}
