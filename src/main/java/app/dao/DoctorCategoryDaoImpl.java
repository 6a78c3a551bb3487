/*
 * Implements DoctorCategoryDao on a Room database for the doctor_categories table. A compiled
 * insert-or-replace adapter and a shared DELETE statement handle writes. getAll returns LiveData
 * whose query runs again each time the table is invalidated. replaceAll opens an outer
 * transaction, and the deleteAll and insertAll calls inside it nest within that transaction, so
 * the swap commits or rolls back as one unit.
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

import app.model2.RuleLabelRecord;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class DoctorCategoryDaoImpl extends DoctorCategoryDao {
  private final RoomDatabase database;

  // Built once per DAO instance, so every insertAll reuses the same SQL instead of rebuilding it.
  private final EntityInsertionAdapter<RuleLabelRecord> insertionAdapter;

  // Holds one compiled DELETE. Each acquire must be matched by a release, or later calls cannot
  // reuse the statement.
  private final SharedSQLiteStatement deleteStatement;

  public DoctorCategoryDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<RuleLabelRecord>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row whose key conflicts with an existing row overwrite it, so
        // duplicates in the input list leave the last one written.
        return "INSERT OR REPLACE INTO `doctor_categories` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      // y binds NULL, P a long and q a string at the given position
      @Override
      public void bind(SupportSQLiteStatement statement, final RuleLabelRecord entity) {
        // Positions 1–3 follow the column order in the query: __id comes from getRuleId, id from
        // getItemId, name from getLabel. A null field is stored as SQL NULL, not 0.
        if(entity.getRuleId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRuleId());
        }
        if(entity.getItemId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getItemId());
        }
        if(entity.getLabel() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getLabel());
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM doctor_categories";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens. It is released in the finally block,
    // so it goes back to the pool even if the delete throws.
    final SupportSQLiteStatement stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      // runs the UPDATE/DELETE statement
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was never reached because the statement threw, endTransaction
      // rolls the delete back.
      database.endTransaction();
      deleteStatement.release(stmt);
    }
  }

  @Override
  public void replaceAll(List<RuleLabelRecord> items) {
    // The outer transaction has no nested-transaction check of its own, but the deleteAll and
    // insertAll it calls each make one.
    database.beginTransaction();
    try {
      super.replaceAll(items);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(List<RuleLabelRecord> items) {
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
  public LiveData<List<RuleLabelRecord>> getAll() {
    final String _sql = "SELECT `doctor_categories`.`__id` AS `__id`, `doctor_categories`.`id` AS `id`, `doctor_categories`.`name` AS `name` FROM doctor_categories";
    // The second argument is the number of bind parameters, zero here because the query has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name array tells the invalidation tracker which table to watch. Any write to
    // doctor_categories reruns call() and pushes a fresh list. The false flag means the query does
    // not run inside a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"doctor_categories"}, false, new Callable<List<RuleLabelRecord>>() {
      @Override
      public List<RuleLabelRecord> call() throws Exception {
        // c_2.b runs the query, b_2.c looks up a column index
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is sized from the row count up front, so it never has to grow while rows are
          // added.
          final List<RuleLabelRecord> _result = new ArrayList<RuleLabelRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final RuleLabelRecord _item;
            _item = new RuleLabelRecord();
            final Long _tmpLocalId;
            // Nullable integer columns are checked first, because getLong would turn NULL into 0.
            if (_cursor.isNull(_cursorIndexOfLocalId)) {
              _tmpLocalId = null;
            } else {
              _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            }
            _item.setRuleId(_tmpLocalId);
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setItemId(_tmpId);
            final String _tmpName;
            // name needs no null check: getString already returns null for a NULL column.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setLabel(_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is re-executed on every invalidation, so the pooled statement is freed only
        // when this callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
