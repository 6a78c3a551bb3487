/*
 * Room-backed storage for ContactRecord rows in the tour_types table. A reusable insert adapter
 * and a reusable delete-all statement each run in their own transaction. replaceAll wraps the
 * inherited replace logic in an outer transaction so its nested steps commit or roll back
 * together. getAll returns LiveData that reruns whenever tour_types is invalidated.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.model2.ContactRecord;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TourTypeDaoImpl extends ItemDaoBase {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactRecord> __insertionAdapterOfContactRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TourTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // ownerKey binds to __id, parentKey to id and label to name; any null field becomes NULL, and
    // getAll reads the columns back with the same pairing.
    this.__insertionAdapterOfContactRecord = new EntityInsertionAdapter<ContactRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tour_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactRecord value) {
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
    // Compiled once and shared; deleteAll borrows it with acquire and gives it back with release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tour_types";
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
      // Released in finally so a failed delete still returns the statement for the next call.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void replaceAll(List<ContactRecord> items) {
    // If any step inside the inherited replace throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back, keeping the previous rows.
    __db.beginTransaction();
    try {
      super.replaceAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ContactRecord>> getAll() {
    final String _sql = "SELECT `tour_types`.`__id` AS `__id`, `tour_types`.`id` AS `id`, `tour_types`.`name` AS `name` FROM tour_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs outside a transaction and reruns on each invalidation of tour_types, including those
    // caused by replaceAll.
    return __db.getInvalidationTracker().createLiveData(new String[]{"tour_types"}, false, new Callable<List<ContactRecord>>() {
      @Override
      public List<ContactRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "__id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "name");
          // Presized from the row count; an empty table gives an empty list, never null.
          final List<ContactRecord> _result = new ArrayList<ContactRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ContactRecord _item;
            _item = new ContactRecord();
            final Long _tmpId;
            // __id is read as a nullable Long, so a NULL key comes back as a null ownerKey rather
            // than 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setOwnerKey(_tmpId);
            final Long _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            _item.setParentKey(_tmpGroupId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setLabel(_tmpTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object to Room once the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(List<ContactRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole batch shares this transaction, so a failure mid-list undoes the rows already
      // written; clashing rows are replaced by INSERT OR REPLACE.
      __insertionAdapterOfContactRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
