/*
 * Stores and reads SiteRouteRecord rows in the sub_segments table through Room. Inserts reuse an
 * INSERT OR REPLACE adapter and clearing reuses a shared DELETE statement, each in its own
 * transaction. replaceAll wraps the inherited clear-then-insert in an outer transaction, so a
 * failed insert does not leave the table empty. loadBySegmentIds builds its IN clause to fit the
 * id list, binds it once, and returns LiveData that reruns the query whenever sub_segments
 * changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.model2.SiteRouteRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class SubSegmentDaoImpl extends SubSegmentDao {
  private final RoomDatabase __db;

  /**
   * Reused for every insert. A row that clashes on a uniqueness constraint replaces the stored
   * one.
   */
  private final EntityInsertionAdapter<SiteRouteRecord> __insertionAdapterOfSiteRouteRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubSegmentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSiteRouteRecord = new EntityInsertionAdapter<SiteRouteRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `sub_segments` (`__id`,`id`,`name`,`segmentId`,`segmentName`,`referenceId`,`isDeleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SiteRouteRecord value) {
        if (value.getSiteId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getSiteId());
        }
        if (value.getRouteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getRouteId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCode());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getSortOrder() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSortOrder());
        }
        final Integer _tmp;
        // Stores the Boolean as 1 for true, 0 for false and NULL for null, because the column is
        // bound as an integer.
        _tmp = value.getActive() == null ? null : (value.getActive() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sub_segments";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<SiteRouteRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure partway undoes the rows this
      // call already wrote.
      __insertionAdapterOfSiteRouteRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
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
      // Released in finally, so a failed delete still returns the statement for later calls.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void replaceAll(final List<SiteRouteRecord> items) {
    // The inner clear and insert each open a transaction nested in this one. If the insert throws,
    // setTransactionSuccessful is skipped and the cleared rows come back.
    __db.beginTransaction();
    try {
      super.replaceAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<SiteRouteRecord>> loadBySegmentIds(final List<Long> segmentIds) {
    // The SQL is built at call time because the number of placeholders depends on the list.
    // Example: ids [4, 9] give "SELECT * FROM sub_segments WHERE segmentId IN (?,?) ORDER BY name
    // ASC", with 4 bound at index 1 and 9 at index 2.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    _stringBuilder.append(" FROM sub_segments WHERE segmentId IN (");
    // A null list throws NullPointerException here, before any query is made.
    final int _inputSize = segmentIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY name ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each id takes the next 1-based index in list order. A null id binds NULL, which matches no
    // row in an IN test. Duplicate ids only repeat a value, and each row still comes back once.
    for (Long _item : segmentIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Recomputes whenever sub_segments is invalidated, for example after insertAll, deleteAll or
    // replaceAll here. false keeps the read outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"sub_segments"}, false, new Callable<List<SiteRouteRecord>>() {
      @Override
      public List<SiteRouteRecord> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * fixes no column order, so each index is looked up by name, and a missing
          // column makes the lookup throw.
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentId");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "segmentName");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "referenceId");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeleted");
          // Rows arrive sorted by name, and the list keeps that order.
          final List<SiteRouteRecord> _result = new ArrayList<SiteRouteRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SiteRouteRecord _item_1;
            _item_1 = new SiteRouteRecord();
            final Long _tmpSiteId;
            if (_cursor.isNull(_cursorIndexOfRowId)) {
              _tmpSiteId = null;
            } else {
              _tmpSiteId = _cursor.getLong(_cursorIndexOfRowId);
            }
            _item_1.setSiteId(_tmpSiteId);
            final Long _tmpRouteId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpRouteId = null;
            } else {
              _tmpRouteId = _cursor.getLong(_cursorIndexOfId);
            }
            _item_1.setRouteId(_tmpRouteId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item_1.setName(_tmpName);
            final Long _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getLong(_cursorIndexOfCode);
            }
            _item_1.setCode(_tmpCode);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item_1.setDescription(_tmpDescription);
            final Long _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getLong(_cursorIndexOfSortOrder);
            }
            _item_1.setSortOrder(_tmpSortOrder);
            final Boolean _tmpActive;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfActive);
            }
            // Any nonzero stored value reads as true, so 1 and 2 both give true, 0 gives false and
            // NULL gives null, which reverses the write mapping in bind.
            _tmpActive = _tmp == null ? null : _tmp != 0;
            _item_1.setActive(_tmpActive);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query serves every recomputation, so it returns to the pool only when this
        // callback is collected.
        _statement.release();
      }
    });
  }
}
