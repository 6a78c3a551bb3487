/*
 * Implements the contact_types DAO on a RoomDatabase, turning LinkRecord objects into table rows
 * and back. Writes use a reusable insert adapter and a shared delete statement, and each runs
 * inside its own transaction. replaceAll wraps the base delete-then-insert in one outer
 * transaction, so both take effect or neither does. getAll returns LiveData whose query re-runs
 * whenever contact_types is invalidated, and it maps each row to a new LinkRecord, keeping
 * nullable columns as null.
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

import app.model2.LinkRecord;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactTypeDaoImpl extends ContactTypeDaoBase {
  // Database that every statement and transaction in this class runs against; it is also handed to
  // the adapter and the shared statement.
  private final RoomDatabase __db;

  // Binds and runs the INSERT OR REPLACE statement once for each item of a list insert.
  private final EntityInsertionAdapter<LinkRecord> __insertionAdapterOfLinkRecord;

  // Compiled DELETE that is acquired and released around each deleteAll call, so it is reused
  // rather than recompiled.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactTypeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLinkRecord = new EntityInsertionAdapter<LinkRecord>(__db) {
      @Override
      public String createQuery() {
        // The placeholders follow this column order, so bind must fill positions 1 to 5 in the
        // same order. A row that clashes on a unique or primary key replaces the stored one.
        return "INSERT OR REPLACE INTO `contact_types` (`__id`,`id`,`name`,`requiredForDoctor`,`requiredForChemist`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          LinkRecord value) {
        // Nullable Long ids are bound as SQL NULL instead of being unboxed, which would throw on
        // null.
        if (value.getParentId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getParentId());
        }
        if (value.getChildId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getChildId());
        }
        if (value.getKind() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKind());
        }
        // Boolean flags are stored as integers: true binds 1, false binds 0 and null binds NULL,
        // and getAll reverses this mapping.
        final Integer _tmp;
        if (value.getPrimary() == null) {
          _tmp = null;
        } else {
          _tmp = value.getPrimary() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Integer _tmp_1;
        if (value.getActive() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getActive() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contact_types";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Throws if the current thread is inside a suspending transaction, before any statement is
    // acquired.
    __db.assertNotSuspendingTransaction();
    // The statement is released in finally even when the delete throws, so the next call can reuse
    // it.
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
  public void replaceAll(List<LinkRecord> items) {
    // The base delete and insert open their own transactions, and these nest inside this outer
    // one. If insert throws, endTransaction runs without setTransactionSuccessful, which rolls
    // back the delete as well and keeps the old rows. An empty list leaves the table empty.
    __db.beginTransaction();
    try {
      super.replaceAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<LinkRecord>> getAll() {
    // Each column is aliased to its own name so the index lookups in the callable can find it by
    // name.
    final String _sql = "SELECT `contact_types`.`__id` AS `__id`, `contact_types`.`id` AS `id`, `contact_types`.`name` AS `name`, `contact_types`.`requiredForDoctor` AS `requiredForDoctor`, `contact_types`.`requiredForChemist` AS `requiredForChemist` FROM contact_types";
    // Takes no bind arguments. The query object lives as long as the returned LiveData and is
    // released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs each time contact_types changes while the LiveData is active; false
    // means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"contact_types"}, false, new Callable<List<LinkRecord>>() {
      @Override
      public List<LinkRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking up indexes by name throws if a column is missing, instead of reading the wrong
          // one.
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredForDoctor");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "requiredForChemist");
          // Sized from the row count; an empty table yields an empty list, not null.
          final List<LinkRecord> _result = new ArrayList<LinkRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LinkRecord _item;
            _item = new LinkRecord();
            final Long _tmpParentId;
            // isNull is checked first because getLong reports NULL as 0, which could not be told
            // apart from a stored 0.
            if (_cursor.isNull(_cursorIndexOfParentId)) {
              _tmpParentId = null;
            } else {
              _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
            }
            _item.setParentId(_tmpParentId);
            final Long _tmpChildId;
            if (_cursor.isNull(_cursorIndexOfChildId)) {
              _tmpChildId = null;
            } else {
              _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            }
            _item.setChildId(_tmpChildId);
            final String _tmpKind;
            // Strings need no null check because a NULL column reads back as null.
            _tmpKind = _cursor.getString(_cursorIndexOfKind);
            _item.setKind(_tmpKind);
            final Boolean _tmpPrimary;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfPrimary)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfPrimary);
            }
            // A nonzero integer reads as true, 0 as false and NULL as null; for example, a stored
            // 2 gives true.
            _tmpPrimary = _tmp == null ? null : _tmp != 0;
            _item.setPrimary(_tmpPrimary);
            final Boolean _tmpActive;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfActive)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
            }
            _tmpActive = _tmp_1 == null ? null : _tmp_1 != 0;
            _item.setActive(_tmpActive);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed whether the mapping succeeds or throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object once the callable is collected, since every re-run uses
        // it until then.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(List<LinkRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item goes through one statement inside a single transaction, so a failure part way
      // through writes none of the list; an empty list writes nothing.
      __insertionAdapterOfLinkRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
