/*
 * Stores NoteRecord rows in competitor_products, mapping owner key to __id, parent key to id,
 * label to code and body to name. insertAll writes a batch with INSERT OR REPLACE in one
 * transaction. deleteAll empties the table. getAll returns LiveData that re-reads the id, code and
 * name columns whenever the table changes.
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

import app.model2.NoteRecord;

/**
 * Room DAO for competitor_products. NoteRecord has no setter for its row key, so reads leave it null.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CompetitorProductDaoImpl {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NoteRecord> __insertionAdapterOfNoteRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CompetitorProductDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoteRecord = new EntityInsertionAdapter<NoteRecord>(__db) {
      @Override
      public String createQuery() {
        // Column order fixes the bind indices: 1 is __id, 2 is id, 3 is code and 4 is name.
        return "INSERT OR REPLACE INTO `competitor_products` (`__id`,`id`,`code`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NoteRecord value) {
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
        // The body goes to the name column and the label to code; getAll reads them back the same
        // way.
        if (value.getBody() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBody());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM competitor_products";
        return _query;
      }
    };
  }

  public void insertAll(List<NoteRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure on any row rolls back the whole batch.
      __insertionAdapterOfNoteRecord.insert(items);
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
      // Uses the shared statement acquired above, so the statement is compiled once and reused by
      // later calls.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  public LiveData<List<NoteRecord>> getAll() {
    // __id is not selected, so only id, code and name come back.
    final String _sql = "SELECT `competitor_products`.`id` AS `id`, `competitor_products`.`code` AS `code`, `competitor_products`.`name` AS `name` FROM competitor_products";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"competitor_products"}, false, new Callable<List<NoteRecord>>() {
      @Override
      public List<NoteRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Label is read from code and body from name, mirroring the insert mapping, so a round
          // trip keeps both values in place.
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<NoteRecord> _result = new ArrayList<NoteRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteRecord _item = new NoteRecord();
            // The isNull check keeps a NULL id as null instead of the 0 that getLong would return.
            _item.setParentKey(_cursor.isNull(_cursorIndexOfParentKey) ? null : _cursor.getLong(_cursorIndexOfParentKey));
            _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
            _item.setBody(_cursor.getString(_cursorIndexOfBody));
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
