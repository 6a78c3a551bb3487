/*
 * Implements the tour_purposes DAO on a RoomDatabase, mapping UserRecord objects to three columns
 * and back. Inserts use a reusable INSERT OR REPLACE adapter and deletes use a shared statement,
 * each inside its own transaction. replaceAll wraps the base delete-then-insert in one outer
 * transaction. getAll returns LiveData that re-queries the table whenever it is invalidated.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model2.UserRecord;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SolteTorDaoImpl extends SolteTorDaoBase {
  // Database that all statements and transactions here run against.
  private final RoomDatabase __db;

  // Binds ownerKey to __id, parentKey to id and label to name for each inserted item.
  private final EntityInsertionAdapter<UserRecord> __insertionAdapterOfUserRecord;

  // Compiled DELETE that is acquired and released on each deleteAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SolteTorDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserRecord = new EntityInsertionAdapter<UserRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tour_purposes` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          UserRecord value) {
        // Absent ids bind as NULL; unboxing a null Long would throw.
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
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_purposes";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Throws if the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Released in finally so the shared statement can be reused even after a failed delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void replaceAll(List<UserRecord> items) {
    // The nested delete and insert transactions commit only if this outer one is marked
    // successful. An exception in insert therefore rolls back the delete too.
    __db.beginTransaction();
    try {
      super.replaceAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<UserRecord>> getAll() {
    final String _sql = "SELECT `tour_purposes`.`__id` AS `__id`, `tour_purposes`.`id` AS `id`, `tour_purposes`.`name` AS `name` FROM tour_purposes";
    // Takes no bind arguments. The query object is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs whenever tour_purposes changes while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tour_purposes"}, false, new Callable<List<UserRecord>>() {
      @Override
      public List<UserRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<UserRecord> _result = new ArrayList<UserRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserRecord _item;
            _item = new UserRecord();
            final Long _tmpOwnerKey;
            // isNull is checked because getLong reports NULL as 0.
            if (_cursor.isNull(_cursorIndexOfOwnerKey)) {
              _tmpOwnerKey = null;
            } else {
              _tmpOwnerKey = _cursor.getLong(_cursorIndexOfOwnerKey);
            }
            _item.setOwnerKey(_tmpOwnerKey);
            final Long _tmpParentKey;
            if (_cursor.isNull(_cursorIndexOfParentKey)) {
              _tmpParentKey = null;
            } else {
              _tmpParentKey = _cursor.getLong(_cursorIndexOfParentKey);
            }
            _item.setParentKey(_tmpParentKey);
            final String _tmpLabel;
            // A NULL name reads back as null.
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on both success and exception.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query object once the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(List<UserRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is written in one transaction, so a failure on any item writes none.
      __insertionAdapterOfUserRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
