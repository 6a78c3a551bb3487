/*
 * Keeps RegionRecord objects in the user_roles table, three columns per record, and exposes them
 * as a name-sorted LiveData list. Writes use an OR REPLACE insert adapter and a shared DELETE
 * statement, each in its own transaction. replaceAll wraps the inherited logic in an outer
 * transaction. getAll re-reads the whole table whenever Room reports a write to user_roles.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.model2.RegionRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserRoleDao extends DeviceDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RegionRecord> __insertionAdapterOfRegionRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserRoleDao(RoomDatabase __db) {
    this.__db = __db;
    // insertAll uses this adapter for every element, and a record that collides with an existing
    // row replaces it.
    this.__insertionAdapterOfRegionRecord = new EntityInsertionAdapter<RegionRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_roles` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegionRecord value) {
        // ownerKey binds to __id, parentKey to id and label to name, with nulls becoming SQL NULL.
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
        final String _query = "DELETE FROM user_roles";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is compiled once and reused. It is released in finally so a failed delete
    // still returns it.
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

  // Runs the inherited implementation in a single transaction.
  @Override
  public void replaceAll(List<RegionRecord> records) {
    __db.beginTransaction();
    try {
      // An exception from the inherited logic skips setTransactionSuccessful, so endTransaction
      // rolls back everything written inside.
      super.replaceAll(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<RegionRecord> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, and an empty list commits without writing.
      __insertionAdapterOfRegionRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<RegionRecord>> getAll() {
    // ORDER BY name uses SQLite's default BINARY collation, so NULL names sort first and
    // comparison is case-sensitive. For example, Zed comes before adam.
    final String _sql = "SELECT `user_roles`.`__id` AS `__id`, `user_roles`.`id` AS `id`, `user_roles`.`name` AS `name` FROM user_roles ORDER BY name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query re-runs on a background thread after each committed write to user_roles while the
    // LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"user_roles"}, false, new Callable<List<RegionRecord>>() {
      @Override
      public List<RegionRecord> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved by name once per run, and the SELECT aliases guarantee these
          // three names exist.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is presized from the row count, and an empty table gives an empty list.
          final List<RegionRecord> _result = new ArrayList<RegionRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RegionRecord _item;
            _item = new RegionRecord();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setOwnerKey(_tmpId);
            final Long _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            }
            _item.setParentKey(_tmpId_1);
            final String _tmpName;
            // name is read without an isNull check. A NULL cell comes back as null from the SQLite
            // cursor and is passed to setLabel as is.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setLabel(_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled zero-argument query only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
