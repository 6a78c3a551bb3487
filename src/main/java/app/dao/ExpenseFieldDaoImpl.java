/*
 * Persists expense field definitions as UserRole objects with a local key, a server id, a field
 * name, a required flag and the owning expense type id. insertAll writes a batch with INSERT OR
 * REPLACE in one transaction, and deleteAll empties the table. getByIdentifier returns LiveData of
 * the fields for one expense type, recomputed whenever expense_fields changes. The Boolean
 * required flag is stored as an integer and read back as a Boolean.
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

import app.model2.UserRole;

/**
 * Room DAO for expense_fields: the fields each expense type asks for.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExpenseFieldDaoImpl {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserRole> __insertionAdapterOfUserRole;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ExpenseFieldDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserRole = new EntityInsertionAdapter<UserRole>(__db) {
      @Override
      public String createQuery() {
        // Column order fixes the bind indices 1 to 5 used below.
        return "INSERT OR REPLACE INTO `expense_fields` (`__id`,`id`,`fieldName`,`required`,`expenseTypeId`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRole value) {
        if (value.getLocalId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getLocalId());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getId());
        }
        if (value.getFieldName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFieldName());
        }
        // The flag is three-state: true is stored as 1, false as 0 and null as NULL.
        final Integer _tmpRequired = value.getRequired() == null ? null : (value.getRequired() ? 1 : 0);
        if (_tmpRequired == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmpRequired);
        }
        if (value.getExpenseTypeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getExpenseTypeId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM expense_fields";
        return _query;
      }
    };
  }

  public void insertAll(List<UserRole> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failing row rolls back the batch.
      __insertionAdapterOfUserRole.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  public LiveData<List<UserRole>> getByIdentifier(final Long identifier) {
    // Only the fields whose expenseTypeId equals the argument are returned.
    final String _sql = "SELECT `expense_fields`.`__id` AS `__id`, `expense_fields`.`id` AS `id`, `expense_fields`.`fieldName` AS `fieldName`, `expense_fields`.`required` AS `required`, `expense_fields`.`expenseTypeId` AS `expenseTypeId` FROM expense_fields WHERE expenseTypeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null identifier binds NULL, and "expenseTypeId = NULL" is never true in SQL, so the list
    // comes back empty.
    if (identifier == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, identifier);
    }
    // The argument is bound once at call time; each re-run after a table change reuses it.
    return __db.getInvalidationTracker().createLiveData(new String[] {"expense_fields"}, false, new Callable<List<UserRole>>() {
      @Override
      public List<UserRole> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFieldName = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldName");
          final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
          final int _cursorIndexOfExpenseTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "expenseTypeId");
          final List<UserRole> _result = new ArrayList<UserRole>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserRole _item = new UserRole();
            _item.setLocalId(_cursor.isNull(_cursorIndexOfLocalId) ? null : _cursor.getLong(_cursorIndexOfLocalId));
            _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
            _item.setFieldName(_cursor.getString(_cursorIndexOfFieldName));
            // Reading reverses the storing rule: NULL becomes null, 0 becomes false and any other
            // value becomes true, so a stored 1 gives true.
            final Integer _tmpRequired = _cursor.isNull(_cursorIndexOfRequired) ? null : _cursor.getInt(_cursorIndexOfRequired);
            _item.setRequired(_tmpRequired == null ? null : _tmpRequired != 0);
            _item.setExpenseTypeId(_cursor.isNull(_cursorIndexOfExpenseTypeId) ? null : _cursor.getLong(_cursorIndexOfExpenseTypeId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is reused for every re-run, so it is released only when the callable is
        // collected.
        _statement.release();
      }
    });
  }
}
