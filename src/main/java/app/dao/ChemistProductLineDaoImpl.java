/*
 * Stores and reads TeamRecord rows in the chemist_product_lines table through Room. Writes go
 * through a reused insertion adapter and two shared delete statements, each run in its own
 * transaction. replaceByChemistId wraps the inherited delete-then-insert in an outer transaction
 * so both commit together. Reads return LiveData whose query is bound once, rerun whenever the
 * table is invalidated, and released only when the callback object is finalized.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model2.TeamRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class ChemistProductLineDaoImpl extends ChemistProductLineDao {
  /**
   * Database that the statements compile against and whose transactions every write in this class
   * uses.
   */
  private final RoomDatabase __db;

  /**
   * Inserts with INSERT OR REPLACE, so a row that clashes with a stored one on a uniqueness
   * constraint overwrites it instead of failing.
   */
  private final EntityInsertionAdapter<TeamRecord> __insertionAdapterOfTeamRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Handed out by acquire and returned by release, so later deletes reuse the compiled statement;
   * callers must release it after each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByChemistId;

  public ChemistProductLineDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTeamRecord = new EntityInsertionAdapter<TeamRecord>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the column list: 1 is `__id`, 2 is `id`, 3 is `chemistId`, 4 is
        // `productLineId` and 5 is `productLineName`, and bind fills them in that order.
        return "INSERT OR REPLACE INTO `chemist_product_lines` (`__id`,`id`,`chemistId`,`productLineId`,`productLineName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TeamRecord value) {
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
        if (value.getBatchKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBatchKey());
        }
        if (value.getRowKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRowKey());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLabel());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chemist_product_lines";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByChemistId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chemist_product_lines WHERE chemistId = ?";
        return _query;
      }
    };
  }

  @Override
  public LiveData<Integer> countByChemistId(final Long chemistId) {
    // With chemistId null the clause becomes chemistId = NULL, which matches no row in SQL, so the
    // count is 0 rather than the number of rows with a null chemistId.
    final String _sql = "SELECT COUNT(*) FROM chemist_product_lines WHERE chemistId=?";
    // Pooled query sized for one argument; it stays bound for the whole life of the returned
    // LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chemistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, chemistId);
    }
    // Recomputes on each invalidation of chemist_product_lines, and false keeps the read outside a
    // transaction. Example: three rows with chemistId 7 make the LiveData for 7 emit 3, and
    // inserting a fourth makes it emit 4.
    return __db.getInvalidationTracker().createLiveData(new String[] {"chemist_product_lines"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields one row, so the null branches only cover a cursor with no row or a
          // NULL value.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when reading throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every recomputation reuses the query, so it goes back to the pool only once the callback
        // itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public void deleteByChemistId(final Long chemistId) {
    // Room's guard against running this blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByChemistId.acquire();
    int _argIndex = 1;
    if (chemistId == null) {
      // A null id binds NULL, and chemistId = NULL matches nothing, so a null id deletes no rows.
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, chemistId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so a failed delete still returns the statement for the next call.
      __preparedStmtOfDeleteByChemistId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row with no condition, and LiveData from this class then recomputes to empty
      // results.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void replaceByChemistId(final Long chemistId, final List<TeamRecord> items) {
    // The inner delete and insert open their own transactions, which nest inside this one. If
    // either throws, setTransactionSuccessful is skipped and both roll back, leaving the chemist's
    // previous rows in place.
    __db.beginTransaction();
    try {
      super.replaceByChemistId(chemistId, items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<TeamRecord>> loadByChemistId(final Long chemistId) {
    // Each column is aliased to its own name, so the lookups by name below find it.
    final String _sql = "SELECT `chemist_product_lines`.`__id` AS `__id`, `chemist_product_lines`.`id` AS `id`, `chemist_product_lines`.`chemistId` AS `chemistId`, `chemist_product_lines`.`productLineId` AS `productLineId`, `chemist_product_lines`.`productLineName` AS `productLineName` FROM chemist_product_lines WHERE chemistId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chemistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, chemistId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"chemist_product_lines"}, false, new Callable<List<TeamRecord>>() {
      @Override
      public List<TeamRecord> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistId");
          final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "productLineId");
          final int _cursorIndexOfAreaId = CursorUtil.getColumnIndexOrThrow(_cursor, "productLineName");
          // Presized to the cursor's row count, since one record is added per row.
          final List<TeamRecord> _result = new ArrayList<TeamRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TeamRecord _item;
            _item = new TeamRecord();
            final Long _tmpOwnerKey;
            // Each Long column is checked with isNull first, so a NULL stays null in the record
            // instead of being read through getLong.
            if (_cursor.isNull(_cursorIndexOfRowId)) {
              _tmpOwnerKey = null;
            } else {
              _tmpOwnerKey = _cursor.getLong(_cursorIndexOfRowId);
            }
            // Reads columns back into the same fields that bind fills: `__id` to ownerKey, `id` to
            // parentKey, `chemistId` to batchKey, `productLineId` to rowKey and `productLineName`
            // to label, so a stored record round-trips.
            _item.setOwnerKey(_tmpOwnerKey);
            final Long _tmpParentKey;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpParentKey = null;
            } else {
              _tmpParentKey = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setParentKey(_tmpParentKey);
            final Long _tmpBatchKey;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpBatchKey = null;
            } else {
              _tmpBatchKey = _cursor.getLong(_cursorIndexOfOwnerId);
            }
            _item.setBatchKey(_tmpBatchKey);
            final Long _tmpRowKey;
            if (_cursor.isNull(_cursorIndexOfRegionId)) {
              _tmpRowKey = null;
            } else {
              _tmpRowKey = _cursor.getLong(_cursorIndexOfRegionId);
            }
            _item.setRowKey(_tmpRowKey);
            final String _tmpLabel;
            _tmpLabel = _cursor.getString(_cursorIndexOfAreaId);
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
        // The bound query serves every rerun, so it is released only when this callback is
        // collected.
        _statement.release();
      }
    });
  }

  @Override
  public void insertAll(final List<TeamRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure partway rolls back the rows
      // already inserted by this call.
      __insertionAdapterOfTeamRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
