/*
 * Stores chemist types as ClientRecord rows, mapping owner key to __id, parent key to id and label
 * to name. insert writes a batch with INSERT OR REPLACE, so a row whose key already exists is
 * overwritten rather than rejected. deleteAll empties the table. getAll returns LiveData that
 * re-queries whenever chemist_types changes. replaceAll runs the base class's replaceAll inside
 * one outer transaction.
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

import app.model2.ClientRecord;

/**
 * Room DAO for chemist_types: the chemist types downloaded at sync.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChemistTypeDaoImpl extends AbstractListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ClientRecord> __insertionAdapterOfClientRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChemistTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClientRecord = new EntityInsertionAdapter<ClientRecord>(__db) {
      @Override
      public String createQuery() {
        // Column order fixes the bind indices: 1 is __id, 2 is id and 3 is name.
        return "INSERT OR REPLACE INTO `chemist_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientRecord value) {
        // Each null field is bound as SQL NULL, because the bindLong and bindString calls need a
        // value.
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
        final String _query = "DELETE FROM chemist_types";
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
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(List<ClientRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failing row rolls back the entire batch.
      __insertionAdapterOfClientRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ClientRecord>> getAll() {
    final String _sql = "SELECT `chemist_types`.`__id` AS `__id`, `chemist_types`.`id` AS `id`, `chemist_types`.`name` AS `name` FROM chemist_types";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the tracker when to re-run the query; false means the query is not run
    // inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"chemist_types"}, false, new Callable<List<ClientRecord>>() {
      @Override
      public List<ClientRecord> call() throws Exception {
        // Runs on every invalidation while the LiveData is active, reusing the same statement each
        // time.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOwnerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<ClientRecord> _result = new ArrayList<ClientRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ClientRecord _item = new ClientRecord();
            // The isNull check keeps a NULL column as null instead of the 0 that getLong would
            // return.
            _item.setOwnerKey(_cursor.isNull(_cursorIndexOfOwnerKey) ? null : _cursor.getLong(_cursorIndexOfOwnerKey));
            _item.setParentKey(_cursor.isNull(_cursorIndexOfParentKey) ? null : _cursor.getLong(_cursorIndexOfParentKey));
            _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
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

  @Override
  public void replaceAll(List<ClientRecord> records) {
    // The base replaceAll's work nests in this transaction. Unless it completes and
    // setTransactionSuccessful runs, everything it did is rolled back.
    __db.beginTransaction();
    try {
      super.replaceAll(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
