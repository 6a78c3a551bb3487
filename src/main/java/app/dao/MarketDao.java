/*
 * Persists ReportRecord objects in the markets table and reads them back as LiveData lists. Writes
 * use one insert adapter that maps twelve record properties to twelve columns, plus a shared
 * DELETE statement, and each call runs in its own transaction. The three queries select the same
 * twelve columns and turn each cursor row into a new ReportRecord with identical per-column logic.
 * A change to the column set must therefore be made in the insert query, the binder and all three
 * readers together. Every LiveData re-runs its query when Room reports a write to markets.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.model2.ReportRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MarketDao extends ItemDao {
  private final RoomDatabase __db;

  /**
   * One adapter serves both single and bulk inserts. Its conflict clause is OR REPLACE, so
   * inserting a record whose key already exists overwrites the stored row.
   */
  private final EntityInsertionAdapter<ReportRecord> __insertionAdapterOfReportRecord;

  /**
   * The statement is compiled once and handed out through acquire and release, so each call binds
   * and runs it without recompiling.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MarketDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportRecord = new EntityInsertionAdapter<ReportRecord>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions used below: position 1 is __id and
        // position 12 is isDeleted.
        return "INSERT OR REPLACE INTO `markets` (`__id`,`id`,`name`,`code`,`rank`,`marketLevelId`,`marketLevelName`,`parentMarketId`,`effectivePriceListId`,`allMarketIdList`,`referenceId`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportRecord value) {
        // Properties map to columns as follows: ownerKey to __id, parentKey to id, label to name,
        // code to code, count to rank, batchKey to marketLevelId, description to marketLevelName,
        // serialKey to parentMarketId, rowKey to effectivePriceListId, note to allMarketIdList,
        // sequence to referenceId, and active to isDeleted. Every nullable value is checked before
        // binding, so a null becomes SQL NULL rather than an unboxing exception.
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
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCode());
        }
        if (value.getCount() == null) {
          stmt.bindNull(5);
        } else {
          // count is bound through bindLong, which widens the Integer. Readers narrow it back with
          // getInt, which is exact for any value that started as an Integer.
          stmt.bindLong(5, value.getCount());
        }
        if (value.getBatchKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getBatchKey());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getSerialKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getSerialKey());
        }
        if (value.getRowKey() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getRowKey());
        }
        if (value.getNote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNote());
        }
        if (value.getSequence() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSequence());
        }
        // Booleans are stored as 1/0, null stays null
        final Integer _tmp;
        // For example, getActive() of TRUE binds 1 and FALSE binds 0. The value written to
        // isDeleted is taken from the active property as is, with no inversion.
        _tmp = value.getActive() == null ? null : (value.getActive() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM markets";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Because this is a blocking call, the assertion rejects use from inside a suspending Room
    // transaction before any statement is acquired.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // This removes every row, and Room notifies the LiveData queries on markets once the
      // transaction commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs after endTransaction in the finally block, so the shared statement goes back
      // even if the delete or the commit throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insertAll(List<ReportRecord> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes each list element in turn inside this one transaction. An
      // exception on any element skips setTransactionSuccessful, so none of the batch is kept. An
      // empty list commits with nothing written.
      __insertionAdapterOfReportRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ReportRecord>> getAll() {
    // The query returns every row, unfiltered and in no guaranteed order, because it has no WHERE
    // or ORDER BY.
    final String _sql = "SELECT `markets`.`__id` AS `__id`, `markets`.`id` AS `id`, `markets`.`name` AS `name`, `markets`.`code` AS `code`, `markets`.`rank` AS `rank`, `markets`.`marketLevelId` AS `marketLevelId`, `markets`.`marketLevelName` AS `marketLevelName`, `markets`.`parentMarketId` AS `parentMarketId`, `markets`.`effectivePriceListId` AS `effectivePriceListId`, `markets`.`allMarketIdList` AS `allMarketIdList`, `markets`.`referenceId` AS `referenceId`, `markets`.`isDeleted` AS `isDeleted` FROM markets";
    // The query takes zero bind arguments. The pooled object is captured by the callable and
    // reused on each re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the markets table and re-invokes this callable on a background thread after
    // each committed write to it, while the LiveData has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"markets"}, false, new Callable<List<ReportRecord>>() {
      @Override
      public List<ReportRecord> call() {
        // This is a plain query with no copy and no cancellation signal. The cursor is closed in
        // finally even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved by name once per run. getColumnIndexOrThrow throws
          // IllegalArgumentException if the result lacks a column, which would happen only if the
          // SELECT aliases and these names drift apart.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfMarketLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketLevelId");
          final int _cursorIndexOfMarketLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketLevelName");
          final int _cursorIndexOfParentMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMarketId");
          final int _cursorIndexOfEffectivePriceListId = CursorUtil.getColumnIndexOrThrow(_cursor, "effectivePriceListId");
          final int _cursorIndexOfAllMarketIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          // The list is presized to the row count so it does not grow while rows are added. An
          // empty table yields an empty list, never null.
          final List<ReportRecord> _result = new ArrayList<ReportRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReportRecord _item;
            _item = new ReportRecord();
            final Long _tmpId;
            // Numeric columns are tested with isNull first because getLong returns a primitive and
            // cannot report NULL.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setOwnerKey(_tmpId);
            final Long _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            }
            _item.setParentKey(_tmpId_1);
            final String _tmpName;
            // Text columns skip the isNull check, since on an SQLite cursor a NULL cell comes back
            // from getString as null and is passed to the setter unchanged.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setLabel(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final Integer _tmpRank;
            if (_cursor.isNull(_cursorIndexOfRank)) {
              _tmpRank = null;
            } else {
              // rank is read as an int and fed to setCount, so the record's count holds the row's
              // rank.
              _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            }
            _item.setCount(_tmpRank);
            final Long _tmpMarketLevelId;
            if (_cursor.isNull(_cursorIndexOfMarketLevelId)) {
              _tmpMarketLevelId = null;
            } else {
              _tmpMarketLevelId = _cursor.getLong(_cursorIndexOfMarketLevelId);
            }
            // marketLevelId lands in batchKey and marketLevelName (next) in description, mirroring
            // the binder's positions 6 and 7.
            _item.setBatchKey(_tmpMarketLevelId);
            final String _tmpMarketLevelName;
            _tmpMarketLevelName = _cursor.getString(_cursorIndexOfMarketLevelName);
            _item.setDescription(_tmpMarketLevelName);
            final Long _tmpParentMarketId;
            if (_cursor.isNull(_cursorIndexOfParentMarketId)) {
              _tmpParentMarketId = null;
            } else {
              _tmpParentMarketId = _cursor.getLong(_cursorIndexOfParentMarketId);
            }
            // parentMarketId is stored in serialKey, and getFiltered compares this same column
            // against its parentId argument.
            _item.setSerialKey(_tmpParentMarketId);
            final Long _tmpEffectivePriceListId;
            if (_cursor.isNull(_cursorIndexOfEffectivePriceListId)) {
              _tmpEffectivePriceListId = null;
            } else {
              _tmpEffectivePriceListId = _cursor.getLong(_cursorIndexOfEffectivePriceListId);
            }
            _item.setRowKey(_tmpEffectivePriceListId);
            final String _tmpAllMarketIdList;
            // allMarketIdList goes to note, and it is the column getByName searches with LIKE.
            _tmpAllMarketIdList = _cursor.getString(_cursorIndexOfAllMarketIdList);
            _item.setNote(_tmpAllMarketIdList);
            final Long _tmpReferenceId;
            if (_cursor.isNull(_cursorIndexOfReferenceId)) {
              _tmpReferenceId = null;
            } else {
              _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
            }
            // referenceId fills sequence, the value bound at position 11 when writing.
            _item.setSequence(_tmpReferenceId);
            final Boolean _tmpIsDeleted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            // Any nonzero integer reads as true, so a stored 2 becomes TRUE, 0 becomes FALSE and
            // NULL stays null. This keeps the round trip with the binder exact for 1 and 0.
            _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
            // isDeleted is written back into the active property, the same property the binder
            // reads for that column.
            _item.setActive(_tmpIsDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // This runs only when the callable is garbage-collected and returns the pooled zero-argument
      // query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the rows of one rank, optionally narrowed to rows whose parentMarketId equals
   * parentId.
   */
  @Override
  public LiveData<List<ReportRecord>> getFiltered(Integer rank, Long parentId) {
    // The parent filter is written as (? IS NULL OR parentMarketId=?) so one statement serves both
    // cases. With parentId null the first test is true and every row of that rank matches. With
    // parentId 7, only rows whose parentMarketId is 7 match.
    final String _sql = "SELECT `markets`.`__id` AS `__id`, `markets`.`id` AS `id`, `markets`.`name` AS `name`, `markets`.`code` AS `code`, `markets`.`rank` AS `rank`, `markets`.`marketLevelId` AS `marketLevelId`, `markets`.`marketLevelName` AS `marketLevelName`, `markets`.`parentMarketId` AS `parentMarketId`, `markets`.`effectivePriceListId` AS `effectivePriceListId`, `markets`.`allMarketIdList` AS `allMarketIdList`, `markets`.`referenceId` AS `referenceId`, `markets`.`isDeleted` AS `isDeleted` FROM markets WHERE rank=? AND (? IS NULL OR parentMarketId=?)";
    // There are three placeholders: rank, then parentId twice, once for each ? in the parent
    // filter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null rank binds NULL, and rank=NULL is never true in SQL, so the result is then always
    // empty.
    if (rank == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, rank);
    }
    // Positions 2 and 3 receive the same parentId so both halves of the OR see one value. Binding
    // them differently would break the rule that null means any parent.
    _argIndex = 2;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, parentId);
    }
    _argIndex = 3;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, parentId);
    }
    // Only markets is observed, so the list refreshes on any write to that table, even writes to
    // rows outside the chosen rank.
    return __db.getInvalidationTracker().createLiveData(new String[] {"markets"}, false, new Callable<List<ReportRecord>>() {
      @Override
      public List<ReportRecord> call() {
        // Each run re-executes the same bound statement, so the arguments fixed at call time stay
        // in force for the LiveData's whole life.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfMarketLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketLevelId");
          final int _cursorIndexOfMarketLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketLevelName");
          final int _cursorIndexOfParentMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMarketId");
          final int _cursorIndexOfEffectivePriceListId = CursorUtil.getColumnIndexOrThrow(_cursor, "effectivePriceListId");
          final int _cursorIndexOfAllMarketIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          // From here the row mapping repeats getAll column for column, so a change to one reader
          // must be copied to the other two.
          final List<ReportRecord> _result = new ArrayList<ReportRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReportRecord _item;
            _item = new ReportRecord();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setOwnerKey(_tmpId);
            final Long _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            }
            _item.setParentKey(_tmpId_1);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setLabel(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final Integer _tmpRank;
            if (_cursor.isNull(_cursorIndexOfRank)) {
              _tmpRank = null;
            } else {
              _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            }
            _item.setCount(_tmpRank);
            final Long _tmpMarketLevelId;
            if (_cursor.isNull(_cursorIndexOfMarketLevelId)) {
              _tmpMarketLevelId = null;
            } else {
              _tmpMarketLevelId = _cursor.getLong(_cursorIndexOfMarketLevelId);
            }
            _item.setBatchKey(_tmpMarketLevelId);
            final String _tmpMarketLevelName;
            _tmpMarketLevelName = _cursor.getString(_cursorIndexOfMarketLevelName);
            _item.setDescription(_tmpMarketLevelName);
            final Long _tmpParentMarketId;
            if (_cursor.isNull(_cursorIndexOfParentMarketId)) {
              _tmpParentMarketId = null;
            } else {
              _tmpParentMarketId = _cursor.getLong(_cursorIndexOfParentMarketId);
            }
            _item.setSerialKey(_tmpParentMarketId);
            final Long _tmpEffectivePriceListId;
            if (_cursor.isNull(_cursorIndexOfEffectivePriceListId)) {
              _tmpEffectivePriceListId = null;
            } else {
              _tmpEffectivePriceListId = _cursor.getLong(_cursorIndexOfEffectivePriceListId);
            }
            _item.setRowKey(_tmpEffectivePriceListId);
            final String _tmpAllMarketIdList;
            _tmpAllMarketIdList = _cursor.getString(_cursorIndexOfAllMarketIdList);
            _item.setNote(_tmpAllMarketIdList);
            final Long _tmpReferenceId;
            if (_cursor.isNull(_cursorIndexOfReferenceId)) {
              _tmpReferenceId = null;
            } else {
              _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
            }
            _item.setSequence(_tmpReferenceId);
            final Boolean _tmpIsDeleted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            // This is the same conversion as in getAll: nonzero means true and NULL keeps the
            // property null.
            _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
            _item.setActive(_tmpIsDeleted);
            _result.add(_item);
          }
          // Rows come back in no guaranteed order, so callers that need sorting must sort the list
          // themselves.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the three-argument query once the callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Matches the search text against allMarketIdList and keeps only rows of the highest rank in the
   * table.
   */
  @Override
  public LiveData<List<ReportRecord>> getByName(String search) {
    // MAX(rank) is computed over the whole table, so lower-rank rows never appear even when they
    // match, and on an empty table MAX is NULL so nothing matches. The LIKE wraps the argument in
    // % on both sides, so a search of 12 matches any value containing 12, such as 120 or 512. A %
    // or _ inside the search text acts as a wildcard.
    final String _sql = "SELECT `markets`.`__id` AS `__id`, `markets`.`id` AS `id`, `markets`.`name` AS `name`, `markets`.`code` AS `code`, `markets`.`rank` AS `rank`, `markets`.`marketLevelId` AS `marketLevelId`, `markets`.`marketLevelName` AS `marketLevelName`, `markets`.`parentMarketId` AS `parentMarketId`, `markets`.`effectivePriceListId` AS `effectivePriceListId`, `markets`.`allMarketIdList` AS `allMarketIdList`, `markets`.`referenceId` AS `referenceId`, `markets`.`isDeleted` AS `isDeleted` FROM markets WHERE rank = (SELECT MAX(rank) FROM markets) AND allMarketIdList LIKE ('%' || ? || '%') ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null search makes the concatenated pattern NULL, and LIKE NULL is never true, so the list
    // is empty.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    // The subquery also reads markets, so any write that changes the top rank is covered by
    // watching this one table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"markets"}, false, new Callable<List<ReportRecord>>() {
      @Override
      public List<ReportRecord> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
          final int _cursorIndexOfMarketLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketLevelId");
          final int _cursorIndexOfMarketLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "marketLevelName");
          final int _cursorIndexOfParentMarketId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentMarketId");
          final int _cursorIndexOfEffectivePriceListId = CursorUtil.getColumnIndexOrThrow(_cursor, "effectivePriceListId");
          final int _cursorIndexOfAllMarketIdList = CursorUtil.getColumnIndexOrThrow(_cursor, "allMarketIdList");
          final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          final List<ReportRecord> _result = new ArrayList<ReportRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReportRecord _item;
            _item = new ReportRecord();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setOwnerKey(_tmpId);
            final Long _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
            }
            _item.setParentKey(_tmpId_1);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setLabel(_tmpName);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final Integer _tmpRank;
            if (_cursor.isNull(_cursorIndexOfRank)) {
              _tmpRank = null;
            } else {
              _tmpRank = _cursor.getInt(_cursorIndexOfRank);
            }
            _item.setCount(_tmpRank);
            final Long _tmpMarketLevelId;
            if (_cursor.isNull(_cursorIndexOfMarketLevelId)) {
              _tmpMarketLevelId = null;
            } else {
              _tmpMarketLevelId = _cursor.getLong(_cursorIndexOfMarketLevelId);
            }
            _item.setBatchKey(_tmpMarketLevelId);
            final String _tmpMarketLevelName;
            _tmpMarketLevelName = _cursor.getString(_cursorIndexOfMarketLevelName);
            _item.setDescription(_tmpMarketLevelName);
            final Long _tmpParentMarketId;
            if (_cursor.isNull(_cursorIndexOfParentMarketId)) {
              _tmpParentMarketId = null;
            } else {
              _tmpParentMarketId = _cursor.getLong(_cursorIndexOfParentMarketId);
            }
            _item.setSerialKey(_tmpParentMarketId);
            final Long _tmpEffectivePriceListId;
            if (_cursor.isNull(_cursorIndexOfEffectivePriceListId)) {
              _tmpEffectivePriceListId = null;
            } else {
              _tmpEffectivePriceListId = _cursor.getLong(_cursorIndexOfEffectivePriceListId);
            }
            _item.setRowKey(_tmpEffectivePriceListId);
            final String _tmpAllMarketIdList;
            _tmpAllMarketIdList = _cursor.getString(_cursorIndexOfAllMarketIdList);
            _item.setNote(_tmpAllMarketIdList);
            final Long _tmpReferenceId;
            if (_cursor.isNull(_cursorIndexOfReferenceId)) {
              _tmpReferenceId = null;
            } else {
              _tmpReferenceId = _cursor.getLong(_cursorIndexOfReferenceId);
            }
            _item.setSequence(_tmpReferenceId);
            final Boolean _tmpIsDeleted;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsDeleted)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsDeleted);
            }
            _tmpIsDeleted = _tmp == null ? null : _tmp != 0;
            _item.setActive(_tmpIsDeleted);
            _result.add(_item);
          }
          // Every returned row shares the maximum rank, so each record's count equals that value.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the one-argument query when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * This is the single-record counterpart of insertAll. It uses the same adapter and OR REPLACE
   * policy in its own transaction, and observers are notified once it commits.
   */
  @Override
  public void insert(ReportRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReportRecord.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
