/*
 * Implements the DAO for the sales_centers table on a RoomDatabase, mapping SalesRecord objects to
 * four columns and back. Inserts use a reusable INSERT OR REPLACE adapter and deletes use a shared
 * statement, each inside its own transaction. getAll returns LiveData that re-queries the table
 * whenever it is invalidated and builds a new SalesRecord for each row.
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

import app.model2.SalesRecord;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TorbeViaDaoImpl extends TorbeViaDaoBase {
  // Database that all statements and transactions in this class run against.
  private final RoomDatabase __db;

  // Binds each SalesRecord to the four insert placeholders, in column order.
  private final EntityInsertionAdapter<SalesRecord> __insertionAdapterOfSalesRecord;

  // Compiled DELETE that is acquired and released around each deleteAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TorbeViaDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSalesRecord = new EntityInsertionAdapter<SalesRecord>(__db) {
      @Override
      public String createQuery() {
        // rowId goes to __id and centerId to id. The value from getCode goes to the name column
        // and the value from getName to the code column, and getAll reads them back the same way,
        // so values round-trip.
        return "INSERT OR REPLACE INTO `sales_centers` (`__id`,`id`,`name`,`code`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          SalesRecord value) {
        // Absent ids bind as NULL rather than being unboxed.
        if (value.getRowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowId());
        }
        if (value.getCenterId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCenterId());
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
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sales_centers";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Throws if the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Released in finally so a failed delete does not keep the shared statement.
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
  public LiveData<List<SalesRecord>> getAll() {
    final String _sql = "SELECT `sales_centers`.`__id` AS `__id`, `sales_centers`.`id` AS `id`, `sales_centers`.`name` AS `name`, `sales_centers`.`code` AS `code` FROM sales_centers";
    // Takes no bind arguments. The query object is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs when sales_centers changes while the LiveData is observed; false means
    // the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sales_centers"}, false, new Callable<List<SalesRecord>>() {
      @Override
      public List<SalesRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfCenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Index lookups by name throw if a column is missing. The name column feeds setCode and
          // the code column feeds setName, matching the insert mapping.
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final List<SalesRecord> _result = new ArrayList<SalesRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SalesRecord _item;
            _item = new SalesRecord();
            final Long _tmpRowId;
            // isNull guards each Long because getLong reports NULL as 0.
            if (_cursor.isNull(_cursorIndexOfRowId)) {
              _tmpRowId = null;
            } else {
              _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            }
            _item.setRowId(_tmpRowId);
            final Long _tmpCenterId;
            if (_cursor.isNull(_cursorIndexOfCenterId)) {
              _tmpCenterId = null;
            } else {
              _tmpCenterId = _cursor.getLong(_cursorIndexOfCenterId);
            }
            _item.setCenterId(_tmpCenterId);
            final String _tmpCode;
            // String columns need no null guard because NULL reads back as null.
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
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
  public void insert(List<SalesRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any item writes none of
      // them; an empty list writes nothing.
      __insertionAdapterOfSalesRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
