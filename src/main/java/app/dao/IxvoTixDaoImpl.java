/*
 * Room-backed storage for TrackingRecord rows in the daily_shifts table. The constructor prepares
 * one reusable insert adapter and one reusable delete statement, and insert and deleteAll each run
 * in their own transaction. replaceAll wraps the inherited replace logic in an outer transaction
 * so its steps commit or roll back together. getAll returns LiveData that reruns its query
 * whenever daily_shifts is invalidated by a write through this database.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.model2.TrackingRecord;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IxvoTixDaoImpl extends ItemListDaoBase {
  // Shared database handle; every transaction and query in this class goes through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrackingRecord> __insertionAdapterOfTrackingRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public IxvoTixDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Record fields map to columns out of name order: deviceId goes to id, code to name, name to
    // startTime and note to endTime. getAll reads them back with the same pairing, so bind and
    // read must change together.
    this.__insertionAdapterOfTrackingRecord = new EntityInsertionAdapter<TrackingRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif stores a zero __id as NULL
        return "INSERT OR REPLACE INTO `daily_shifts` (`__id`,`id`,`name`,`startTime`,`endTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingRecord value) {
        // sequence is a primitive long, so it is bound directly with no null branch, unlike the
        // four nullable fields after it.
        stmt.bindLong(1, value.getSequence());
        if (value.getDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDeviceId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getNote() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNote());
        }
      }
    };
    // Compiled once and reused through acquire and release instead of being rebuilt on each
    // deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM daily_shifts";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement is returned for reuse even when the delete
      // throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void replaceAll(List<TrackingRecord> items) {
    // If anything inside the inherited replace throws, setTransactionSuccessful is skipped and
    // endTransaction rolls the whole replace back, keeping the previous rows.
    __db.beginTransaction();
    try {
      super.replaceAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<TrackingRecord>> getAll() {
    final String _sql = "SELECT `daily_shifts`.`__id` AS `__id`, `daily_shifts`.`id` AS `id`, `daily_shifts`.`name` AS `name`, `daily_shifts`.`startTime` AS `startTime`, `daily_shifts`.`endTime` AS `endTime` FROM daily_shifts";
    // Zero bind arguments; the pooled query object goes back to Room's pool through finalize below
    // once the callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the callable is not wrapped in a transaction; the query reruns each time
    // daily_shifts is invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[]{"daily_shifts"}, false, new Callable<List<TrackingRecord>>() {
      @Override
      public List<TrackingRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "__id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndex(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndex(_cursor, "endTime");
          // Presized from the row count; an empty table yields an empty list, never null.
          final List<TrackingRecord> _result = new ArrayList<TrackingRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrackingRecord _item;
            _item = new TrackingRecord();
            final long _tmpId;
            // Read as a primitive long with no null check, matching the primitive sequence field,
            // while the id column below is checked for NULL.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setSequence(_tmpId);
            final Long _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getLong(_cursorIndexOfCode);
            }
            _item.setDeviceId(_tmpCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setCode(_tmpName);
            final String _tmpStartTime;
            _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
            _item.setName(_tmpStartTime);
            final String _tmpEndTime;
            _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
            _item.setNote(_tmpEndTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if a setter throws part way through a
          // row.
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
  public void insert(List<TrackingRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole batch shares this transaction, and each row uses INSERT OR REPLACE, so a row
      // clashing on a unique key replaces the stored one instead of failing the batch.
      __insertionAdapterOfTrackingRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
