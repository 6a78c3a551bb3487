/*
 * Room-backed storage for CustomerRecord rows in the saved_doctors table, looked up and deleted by
 * __id. Single records are written with INSERT OR REPLACE and removed one at a time through a
 * reusable parameterised delete statement. Reads come either as one record or as the whole list,
 * both through LiveData that reruns whenever saved_doctors changes. Each write runs in its own
 * transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.model2.CustomerRecord;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SavedDoctorDaoImpl extends LookupDaoBase {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CustomerRecord> __insertionAdapterOfCustomerRecord;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SavedDoctorDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // rowId binds to __id, customerId to id, name to name and address to the json column; getById
    // and getAll decode with the same pairing, so all three places must change in step.
    this.__insertionAdapterOfCustomerRecord = new EntityInsertionAdapter<CustomerRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `saved_doctors` (`__id`,`id`,`name`,`json`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomerRecord value) {
        if (value.getRowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowId());
        }
        if (value.getCustomerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCustomerId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
      }
    };
    // Parameterised delete compiled once; deleteById binds the key into slot 1 on each use before
    // executing it.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM saved_doctors WHERE __id = ?";
        return _query;
      }
    };
    // Built but never stored; no method of this class clears the whole table.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM saved_doctors";
        return _query;
      }
    };
  }

  @Override
  public void deleteById(Long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and since __id = NULL is never true in SQL, the delete then removes no
    // rows.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    // The key is bound before the transaction opens; the statement keeps that binding until it is
    // released below.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement can be acquired again even after a failed
      // delete.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<CustomerRecord> getById(Long id) {
    final String _sql = "SELECT `saved_doctors`.`__id` AS `__id`, `saved_doctors`.`id` AS `id`, `saved_doctors`.`name` AS `name`, `saved_doctors`.`json` AS `json` FROM saved_doctors WHERE __id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL here too, so the query matches no row and the LiveData emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, id);
    }
    // Invalidation is per table, so any change to saved_doctors reruns this lookup and observers
    // may receive an unchanged record again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"saved_doctors"}, false, new Callable<CustomerRecord>() {
      @Override
      public CustomerRecord call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(_cursor, "__id");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor, "json");
          final CustomerRecord _result;
          // Only the first row is mapped; when nothing matches, the result is null rather than an
          // empty record.
          if (_cursor.moveToFirst()) {
            _result = new CustomerRecord();
            final Long _tmpRowId;
            if (_cursor.isNull(_cursorIndexOfRowId)) {
              _tmpRowId = null;
            } else {
              _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            }
            _result.setRowId(_tmpRowId);
            final Long _tmpCustomerId;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            }
            _result.setCustomerId(_tmpCustomerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _result.setAddress(_tmpAddress);
          } else {
            _result = null;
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
  public LiveData<List<CustomerRecord>> getAll() {
    final String _sql = "SELECT `saved_doctors`.`__id` AS `__id`, `saved_doctors`.`id` AS `id`, `saved_doctors`.`name` AS `name`, `saved_doctors`.`json` AS `json` FROM saved_doctors";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same column pairing as getById, but every row is collected; an empty table gives an empty
    // list, never null.
    return __db.getInvalidationTracker().createLiveData(new String[]{"saved_doctors"}, false, new Callable<List<CustomerRecord>>() {
      @Override
      public List<CustomerRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(_cursor, "__id");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor, "json");
          // Presized from the cursor's row count before mapping starts.
          final List<CustomerRecord> _result = new ArrayList<CustomerRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CustomerRecord _item;
            _item = new CustomerRecord();
            final Long _tmpRowId;
            if (_cursor.isNull(_cursorIndexOfRowId)) {
              _tmpRowId = null;
            } else {
              _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            }
            _item.setRowId(_tmpRowId);
            final Long _tmpCustomerId;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getLong(_cursorIndexOfCustomerId);
            }
            _item.setCustomerId(_tmpCustomerId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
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
  public void insert(CustomerRecord item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts one record in its own transaction; a record clashing with an existing row on a
      // unique or primary key replaces that row instead of failing.
      __insertionAdapterOfCustomerRecord.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
