/*
 * Persists and reads SurveyTypeRecord rows in the survey_types table. The constructor builds the
 * insertion adapter and the delete statement once, and insertAll and deleteAll reuse them, each
 * call running inside its own transaction on the shared RoomDatabase. getAll returns LiveData
 * whose query reruns whenever the invalidation tracker reports a write to survey_types, so inserts
 * and deletes made through this class reach its observers.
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

import app.model2.SurveyTypeRecord;

/**
 * Room DAO for survey_types: the survey types downloaded at sync.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SurveyTypeDaoImpl {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SurveyTypeRecord> __insertionAdapterOfTeamRecord2;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SurveyTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Maps ownerId to __id, teamId to id and teamName to name; a null getter binds SQL NULL, so no
    // null Long is ever unboxed for bindLong.
    this.__insertionAdapterOfTeamRecord2 = new EntityInsertionAdapter<SurveyTypeRecord>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a record that conflicts with an existing row's key or unique constraint
        // replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `survey_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SurveyTypeRecord value) {
        if (value.getOwnerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getOwnerId());
        }
        if (value.getTeamId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getTeamId());
        }
        if (value.getTeamName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTeamName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM survey_types";
        return _query;
      }
    };
  }

  public void insertAll(List<SurveyTypeRecord> items) {
    // The whole list is written in one transaction; if insert throws, setTransactionSuccessful is
    // skipped and endTransaction in finally rolls back every row of the call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTeamRecord2.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after endTransaction in
    // finally, so it is returned for reuse even when the delete throws.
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

  public LiveData<List<SurveyTypeRecord>> getAll() {
    final String _sql = "SELECT `survey_types`.`__id` AS `__id`, `survey_types`.`id` AS `id`, `survey_types`.`name` AS `name` FROM survey_types";
    // The argument-free query is acquired once per getAll call and released in the callable's
    // finalize, because the LiveData reruns the same callable on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"survey_types"}, false, new Callable<List<SurveyTypeRecord>>() {
      @Override
      public List<SurveyTypeRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Lookup by alias throws if a column is missing, before any row is read.
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final List<SurveyTypeRecord> _result = new ArrayList<SurveyTypeRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SurveyTypeRecord _item = new SurveyTypeRecord();
            // isNull is checked first so a NULL id stays a null Long instead of being read as a
            // number.
            _item.setOwnerId(_cursor.isNull(_cursorIndexOfOwnerId) ? null : _cursor.getLong(_cursorIndexOfOwnerId));
            _item.setTeamId(_cursor.isNull(_cursorIndexOfTeamId) ? null : _cursor.getLong(_cursorIndexOfTeamId));
            _item.setTeamName(_cursor.getString(_cursorIndexOfTeamName));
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
}
