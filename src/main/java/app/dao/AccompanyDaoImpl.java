/*
 * Implements SpecialtyDao over a Room database for the accompany_with_user_roles table, pairing
 * AccountRecord's owner key, parent key and label with its __id, id and name columns. Writes go
 * through a reusable INSERT OR REPLACE adapter and a shared DELETE statement, each in its own
 * transaction. getAll returns LiveData that Room re-queries after writes to the table, and
 * replaceAll runs the superclass's replacement inside one outer transaction.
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

import app.model2.AccountRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AccompanyDaoImpl extends SpecialtyDao {
  private final RoomDatabase database;

  /**
   * Reusable insert statement for insertAll; bind feeds each record's fields into the three
   * placeholders in the column order of the query.
   */
  private final EntityInsertionAdapter<AccountRecord> insertionAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public AccompanyDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<AccountRecord>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides on a unique or primary key replace the stored one
        // instead of failing.
        return "INSERT OR REPLACE INTO `accompany_with_user_roles` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AccountRecord entity) {
        // A null field is stored as SQL NULL; bindLong takes a primitive long, so unboxing a null
        // Long would throw.
        if (entity.getOwnerKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getOwnerKey());
        }
        if (entity.getParentKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getParentKey());
        }
        if (entity.getLabel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLabel());
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM accompany_with_user_roles";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<AccountRecord> items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // whole list back.
      insertionAdapter.insert(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Released in finally after the transaction ends, so the shared statement is returned for
    // reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AccountRecord>> getAll() {
    final String _sql = "SELECT `accompany_with_user_roles`.`__id` AS `__id`, `accompany_with_user_roles`.`id` AS `id`, `accompany_with_user_roles`.`name` AS `name` FROM accompany_with_user_roles";
    // No bind arguments; the pooled query is held by the callable and returned in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs call after writes to accompany_with_user_roles while the LiveData is observed;
    // an empty table gives an empty list.
    return database.getInvalidationTracker().createLiveData(new String[]{"accompany_with_user_roles"}, false, new Callable<List<AccountRecord>>() {
      @Override
      public List<AccountRecord> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<AccountRecord> _result = new ArrayList<AccountRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AccountRecord _item = new AccountRecord();
            final Long _tmpOwnerKey;
            // getLong returns a primitive, so isNull is checked first to keep a NULL key null.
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
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            _result.add(_item);
          }
          return _result;
        } finally {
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
  public void replaceAll(final List<AccountRecord> items) {
    // Whatever the superclass replaceAll writes commits together; if it calls insertAll or
    // deleteAll here, their transactions nest inside this one and a throw rolls all of it back.
    database.beginTransaction();
    try {
      super.replaceAll(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
