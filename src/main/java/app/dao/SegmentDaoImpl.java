/*
 * Room-backed storage for FlagRecord rows in the segments table, with three nullable booleans
 * stored as integer columns. replaceAll wraps the inherited clear-then-insertAll sequence in an
 * outer transaction, so the nested transactions of clear and insertAll commit together or roll
 * back together. Two LiveData queries return the rows whose forChemist or forDoctor column equals
 * 1, each rerunning whenever segments is invalidated.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.model2.FlagRecord;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SegmentDaoImpl extends AbstractSegmentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FlagRecord> __insertionAdapterOfFlagRecord;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SegmentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Field-to-column pairing: rowId to __id, groupId to id, title to name, active to forDoctor,
    // pinned to forChemist and hidden to forProduct. Both read queries decode with the same
    // pairing, so the write side and both readers must change in step.
    this.__insertionAdapterOfFlagRecord = new EntityInsertionAdapter<FlagRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `segments` (`__id`,`id`,`name`,`forDoctor`,`forChemist`,`forProduct`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlagRecord value) {
        if (value.getRowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowId());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getGroupId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        // Booleans are stored as 1/0, null stays NULL
        final Integer _tmp;
        if (value.getActive() == null) {
          _tmp = null;
        } else {
          _tmp = value.getActive() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        // pinned lands in slot 5, forChemist, which is the column getSegmentsForChemist filters
        // on, so only records with pinned = true show up there.
        if (value.getPinned() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getPinned() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2;
        // hidden lands in slot 6, forProduct, which neither read query filters on.
        if (value.getHidden() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getHidden() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
      }
    };
    // Compiled once and shared; clear borrows it with acquire and returns it with release.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM segments";
        return _query;
      }
    };
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement is returned
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void replaceAll(List<FlagRecord> items) {
    // clear and insertAll each open a nested transaction; if either throws, this outer one ends
    // without success and the whole replace rolls back, leaving the old rows in place.
    __db.beginTransaction();
    try {
      super.replaceAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<FlagRecord>> getSegmentsForChemist() {
    // Rows with forChemist NULL or 0 are excluded; a stored 2 is excluded as well, even though the
    // reader below would decode it as true.
    final String _sql = "SELECT `segments`.`__id` AS `__id`, `segments`.`id` AS `id`, `segments`.`name` AS `name`, `segments`.`forDoctor` AS `forDoctor`, `segments`.`forChemist` AS `forChemist`, `segments`.`forProduct` AS `forProduct` FROM segments WHERE forChemist = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the callable runs outside a transaction; the query reruns whenever segments is
    // invalidated, including by replaceAll.
    return __db.getInvalidationTracker().createLiveData(new String[]{"segments"}, false, new Callable<List<FlagRecord>>() {
      @Override
      public List<FlagRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "__id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndex(_cursor, "forDoctor");
          final int _cursorIndexOfPinned = CursorUtil.getColumnIndex(_cursor, "forChemist");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndex(_cursor, "forProduct");
          // Presized from the row count; no matching rows give an empty list, never null.
          final List<FlagRecord> _result = new ArrayList<FlagRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FlagRecord _item;
            _item = new FlagRecord();
            final Long _tmpId;
            // __id is read as a nullable Long, so a NULL key comes back as a null rowId.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setRowId(_tmpId);
            final Long _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            _item.setGroupId(_tmpGroupId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final Boolean _tmpActive;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfActive);
            }
            // Any nonzero integer decodes to true and NULL to null: for example 1 gives true, 0
            // gives false and NULL leaves active null.
            _tmpActive = _tmp == null ? null : _tmp != 0;
            _item.setActive(_tmpActive);
            final Boolean _tmpPinned;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPinned)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPinned);
            }
            // Every row here passed forChemist = 1, so pinned always decodes to true in this list.
            _tmpPinned = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setPinned(_tmpPinned);
            final Boolean _tmpHidden;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHidden)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHidden);
            }
            // hidden is unfiltered, so it can be true, false or null in the result.
            _tmpHidden = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setHidden(_tmpHidden);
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
  public LiveData<List<FlagRecord>> getSegmentsForDoctor() {
    // Same columns as getSegmentsForChemist, but filtered on forDoctor = 1, the column that stores
    // active; NULL, 0 and other values are excluded.
    final String _sql = "SELECT `segments`.`__id` AS `__id`, `segments`.`id` AS `id`, `segments`.`name` AS `name`, `segments`.`forDoctor` AS `forDoctor`, `segments`.`forChemist` AS `forChemist`, `segments`.`forProduct` AS `forProduct` FROM segments WHERE forDoctor = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns on each invalidation of segments, independently of the chemist query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"segments"}, false, new Callable<List<FlagRecord>>() {
      @Override
      public List<FlagRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "__id");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndex(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndex(_cursor, "forDoctor");
          final int _cursorIndexOfPinned = CursorUtil.getColumnIndex(_cursor, "forChemist");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndex(_cursor, "forProduct");
          final List<FlagRecord> _result = new ArrayList<FlagRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FlagRecord _item;
            _item = new FlagRecord();
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setRowId(_tmpId);
            final Long _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            }
            _item.setGroupId(_tmpGroupId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final Boolean _tmpActive;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfActive);
            }
            // Every row here passed forDoctor = 1, so active always decodes to true in this list.
            _tmpActive = _tmp == null ? null : _tmp != 0;
            _item.setActive(_tmpActive);
            final Boolean _tmpPinned;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPinned)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfPinned);
            }
            // pinned is unfiltered here, so it can be true, false or null.
            _tmpPinned = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setPinned(_tmpPinned);
            final Boolean _tmpHidden;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHidden)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHidden);
            }
            _tmpHidden = _tmp_2 == null ? null : _tmp_2 != 0;
            _item.setHidden(_tmpHidden);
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
  public void insertAll(List<FlagRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The batch is written in one transaction with INSERT OR REPLACE; when called from
      // replaceAll this transaction nests inside the outer one, so its rows commit only when the
      // outer transaction does.
      __insertionAdapterOfFlagRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
