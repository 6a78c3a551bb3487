/*
 * Implements the expense_types DAO on a RoomDatabase, mapping ItemRecord objects to four columns
 * and back. Inserts run through a reusable INSERT OR REPLACE adapter and deletes run through a
 * shared statement, each inside its own transaction. replaceAll runs the superclass version inside
 * an outer transaction. getAll returns LiveData that re-queries the table whenever it is
 * invalidated and builds a fresh list of ItemRecord objects.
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

import app.model2.ItemRecord;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ExpenseTypeDaoImpl extends ExpenseTypeDaoBase {
  // Database that all statements and transactions here run against.
  private final RoomDatabase __db;

  // Binds each ItemRecord to the four insert placeholders, in the column order of its query.
  private final EntityInsertionAdapter<ItemRecord> __insertionAdapterOfItemRecord;

  // Compiled DELETE, acquired and released on every deleteAll call so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ExpenseTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemRecord = new EntityInsertionAdapter<ItemRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `expense_types` (`__id`,`id`,`name`,`imageRequired`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          ItemRecord value) {
        // Nullable ids bind as NULL; unboxing a null Long would throw.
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
        // The flag read by getActive is stored in imageRequired as 1 for true and 0 for false, and
        // null stays NULL.
        final Integer _tmp;
        if (value.getActive() == null) {
          _tmp = null;
        } else {
          _tmp = value.getActive() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM expense_types";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Throws if the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Released in finally so the shared statement is returned even if the delete throws.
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
  public void replaceAll(List<ItemRecord> items) {
    // Any transactions the superclass opens nest inside this one. An exception there ends this
    // transaction without success and rolls back every write it made.
    __db.beginTransaction();
    try {
      super.replaceAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ItemRecord>> getAll() {
    // Aliases keep each column name stable for the name-based index lookups below.
    final String _sql = "SELECT `expense_types`.`__id` AS `__id`, `expense_types`.`id` AS `id`, `expense_types`.`name` AS `name`, `expense_types`.`imageRequired` AS `imageRequired` FROM expense_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the callable whenever expense_types changes while observed; false means no wrapping
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"expense_types"}, false, new Callable<List<ItemRecord>>() {
      @Override
      public List<ItemRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "imageRequired");
          final List<ItemRecord> _result = new ArrayList<ItemRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ItemRecord _item;
            _item = new ItemRecord();
            final Long _tmpOwnerKey;
            // isNull comes first because getLong reports NULL as 0.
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
            // A NULL name reads back as null, so no check is needed.
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final Boolean _tmpActive;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfActive);
            }
            // Nonzero reads as true, 0 as false and NULL as null; a stored 5 becomes true.
            _tmpActive = _tmp == null ? null : _tmp != 0;
            _item.setActive(_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on both success and exception.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query object that every re-run of the callable reused.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(List<ItemRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any item writes none of
      // them.
      __insertionAdapterOfItemRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
