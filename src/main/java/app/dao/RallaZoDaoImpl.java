/*
 * Room-backed storage for BookingRecord rows in the institute_departments table. Writes go through
 * a reusable insert adapter and a reusable clear statement, each call committing in its own
 * transaction. clear and insert are separate commits, so a caller that needs both to succeed or
 * fail together must open its own transaction around them. getAll hands back LiveData that reruns
 * the query whenever that table is invalidated.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.model2.BookingRecord;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RallaZoDaoImpl extends AbstractRallaZoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookingRecord> __insertionAdapterOfBookingRecord;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public RallaZoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // ownerKey binds to __id, parentKey to id and label to name; all three are nullable and become
    // NULL when unset, and getAll reads them back with the same pairing.
    this.__insertionAdapterOfBookingRecord = new EntityInsertionAdapter<BookingRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `institute_departments` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookingRecord value) {
        if (value.getOwnerKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getOwnerKey());
        }
        if (value.getParentKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getParentKey());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM institute_departments";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BookingRecord>> getAll() {
    final String _sql = "SELECT `institute_departments`.`__id` AS `__id`, `institute_departments`.`id` AS `id`, `institute_departments`.`name` AS `name` FROM institute_departments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only institute_departments; writes to other tables do not rerun this query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"institute_departments"}, false, new Callable<List<BookingRecord>>() {
      @Override
      public List<BookingRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "__id");
          final int _cursorIndexOfInstituteId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final List<BookingRecord> _result = new ArrayList<BookingRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookingRecord _item;
            _item = new BookingRecord();
            final Long _tmpId;
            // __id is read as a nullable Long here, so a NULL key comes back as a null ownerKey
            // rather than 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setOwnerKey(_tmpId);
            final Long _tmpInstituteId;
            if (_cursor.isNull(_cursorIndexOfInstituteId)) {
              _tmpInstituteId = null;
            } else {
              _tmpInstituteId = _cursor.getLong(_cursorIndexOfInstituteId);
            }
            _item.setParentKey(_tmpInstituteId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setLabel(_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object to Room once the LiveData's callable is
        // garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(List<BookingRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure part way rolls back the rows already
      // written in this call.
      __insertionAdapterOfBookingRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
