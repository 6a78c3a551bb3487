/*
 * Implements InstituteMarketDao on a Room database for the institute_markets table. Writes go
 * through a reusable insert-or-replace adapter and a shared DELETE statement. getByInstituteId
 * returns LiveData that reruns its filtered query whenever the table is invalidated. replaceAll
 * wraps deleteAll and insertAll in one outer transaction, so a failure in either leaves the
 * previous rows in place.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model2.ReceiptRecord;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class InstituteMarketDaoImpl extends InstituteMarketDao {
  private final RoomDatabase database;

  // Compiled once and reused by every insertAll, so each batch skips rebuilding the INSERT SQL.
  private final EntityInsertionAdapter<ReceiptRecord> insertionAdapter;

  // One pooled DELETE statement. Every acquire must be paired with a release for the statement to
  // be reused.
  private final SharedSQLiteStatement deleteStatement;

  public InstituteMarketDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ReceiptRecord>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a key conflict into an overwrite, so re-sending a row already stored
        // updates it instead of failing the batch.
        return "INSERT OR REPLACE INTO `institute_markets` (`__id`,`id`,`instituteId`,`marketId`,`marketName`) VALUES (?,?,?,?,?)";
      }

      // y binds NULL, P a long and q a string at the given position
      @Override
      public void bind(SupportSQLiteStatement statement, final ReceiptRecord entity) {
        // Binding order matches the column list: __id comes from getOwnerKey, id from
        // getParentKey, instituteId from getBatchKey, marketId from getRowKey, marketName from
        // getLabel. Null getters bind SQL NULL.
        if(entity.getOwnerKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getOwnerKey());
        }
        if(entity.getParentKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getParentKey());
        }
        if(entity.getBatchKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getBatchKey());
        }
        if(entity.getRowKey() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getRowKey());
        }
        if(entity.getLabel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLabel());
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM institute_markets";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in finally, so a throwing
    // delete still returns it to the pool.
    final SupportSQLiteStatement stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      // runs the UPDATE/DELETE statement
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // When the delete throws before setTransactionSuccessful, this call rolls the transaction
      // back and the rows stay.
      database.endTransaction();
      deleteStatement.release(stmt);
    }
  }

  @Override
  public void replaceAll(List<ReceiptRecord> items) {
    // The deleteAll and insertAll calls inside this transaction open nested transactions, so the
    // delete and the insert commit together or not at all.
    database.beginTransaction();
    try {
      super.replaceAll(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<ReceiptRecord> items) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<List<ReceiptRecord>> getByInstituteId(Long instituteId) {
    final String _sql = "SELECT `institute_markets`.`__id` AS `__id`, `institute_markets`.`id` AS `id`, `institute_markets`.`instituteId` AS `instituteId`, `institute_markets`.`marketId` AS `marketId`, `institute_markets`.`marketName` AS `marketName` FROM institute_markets WHERE instituteId=?";
    // One bind slot is reserved for the instituteId placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null instituteId binds NULL. In SQL, instituteId=NULL is never true, so the LiveData then
    // emits an empty list, not every row.
    if (instituteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, instituteId);
    }
    // Only institute_markets is watched. A write to it reruns call() with the same bound
    // instituteId, because the statement is captured and never rebound.
    return database.getInvalidationTracker().createLiveData(new String[]{"institute_markets"}, false, new Callable<List<ReceiptRecord>>() {
      @Override
      public List<ReceiptRecord> call() throws Exception {
        // DBUtil.query runs the query, CursorUtil.getColumnIndexOrThrow looks up a column index
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInstituteId = CursorUtil.getColumnIndexOrThrow(_cursor, "instituteId");
          final int _cursorIndexOfMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
          final int _cursorIndexOfMarketName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
          // The capacity comes from the cursor row count. For example, 3 matching rows give a list
          // sized 3 with no regrowth.
          final List<ReceiptRecord> _result = new ArrayList<ReceiptRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReceiptRecord _item;
            _item = new ReceiptRecord();
            final Long _tmpLocalId;
            // Each Long column is checked with isNull first, because getLong would report NULL as
            // 0. A row with no marketId therefore gets a null rowKey, not 0.
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setOwnerKey(_tmpLocalId);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            // The column names in the SQL and the setters differ: id goes to ParentKey,
            // instituteId to BatchKey, marketId to RowKey. Changing one side requires changing the
            // other.
            _item.setParentKey(_tmpId);
            final Long _tmpInstituteId;
            if (_cursor.isNull(_cursorIndexOfInstituteId)) {
              _tmpInstituteId = null;
            } else {
              _tmpInstituteId = _cursor.getLong(_cursorIndexOfInstituteId);
            }
            _item.setBatchKey(_tmpInstituteId);
            final Long _tmpMarketId;
            if (_cursor.isNull(_cursorIndexOfMarketId)) {
              _tmpMarketId = null;
            } else {
              _tmpMarketId = _cursor.getLong(_cursorIndexOfMarketId);
            }
            _item.setRowKey(_tmpMarketId);
            final String _tmpMarketName;
            // getString returns null for a NULL column, so marketName needs no separate null
            // branch.
            _tmpMarketName = _cursor.getString(_cursorIndexOfMarketName);
            _item.setLabel(_tmpMarketName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement stays alive for as long as the LiveData may rerun the query, and is
        // returned to the pool only when this callable is finalized.
        _statement.release();
      }
    });
  }
}
