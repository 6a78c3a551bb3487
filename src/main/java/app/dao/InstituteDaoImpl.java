/*
 * Implements the institutes DAO on a RoomDatabase, mapping ShipmentRecord objects to six columns
 * and back. Inserts use a reusable INSERT OR REPLACE adapter and deletes use a shared statement,
 * each inside its own transaction. replaceAll wraps the base delete-then-insert in one outer
 * transaction, so a failed insert also undoes the delete. getAll returns LiveData that re-queries
 * institutes whenever the table is invalidated and rebuilds the list, keeping NULL columns as
 * null.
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

import app.model2.ShipmentRecord;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InstituteDaoImpl extends InstituteDaoBase {
  // Database that every statement and transaction in this class runs against.
  private final RoomDatabase __db;

  // Binds ShipmentRecord fields to the six placeholders, in the column order of its query.
  private final EntityInsertionAdapter<ShipmentRecord> __insertionAdapterOfShipmentRecord;

  // Compiled DELETE that is acquired and released around each deleteAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public InstituteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShipmentRecord = new EntityInsertionAdapter<ShipmentRecord>(__db) {
      @Override
      public String createQuery() {
        // Field to column mapping: ownerKey to __id, parentKey to id, label to name, code to
        // address, quantity to instituteTypeId and note to instituteTypeName. getAll reads them
        // back the same way.
        return "INSERT OR REPLACE INTO `institutes` (`__id`,`id`,`name`,`address`,`instituteTypeId`,`instituteTypeName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          ShipmentRecord value) {
        // Each nullable field binds NULL when absent; Long fields would throw if unboxed from
        // null.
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
        if (value.getQuantity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getQuantity());
        }
        if (value.getNote() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNote());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM institutes";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Throws if the current thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The statement is returned in finally even if the delete throws, so it stays reusable.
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
  public void replaceAll(List<ShipmentRecord> items) {
    // The inner transactions of deleteAll and insert nest inside this one. If either throws, this
    // transaction ends unsuccessful and both are rolled back, leaving the old rows. An empty list
    // simply clears the table.
    __db.beginTransaction();
    try {
      super.replaceAll(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ShipmentRecord>> getAll() {
    final String _sql = "SELECT `institutes`.`__id` AS `__id`, `institutes`.`id` AS `id`, `institutes`.`name` AS `name`, `institutes`.`address` AS `address`, `institutes`.`instituteTypeId` AS `instituteTypeId`, `institutes`.`instituteTypeName` AS `instituteTypeName` FROM institutes";
    // Takes no arguments. The query object is held until finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs when institutes changes while the LiveData is observed; false means the
    // read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"institutes"}, false, new Callable<List<ShipmentRecord>>() {
      @Override
      public List<ShipmentRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Lookups by name throw if a column is missing rather than mapping the wrong one.
          final int _cursorIndexOfOwnerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "instituteTypeId");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "instituteTypeName");
          // An empty table yields an empty list, not null.
          final List<ShipmentRecord> _result = new ArrayList<ShipmentRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ShipmentRecord _item;
            _item = new ShipmentRecord();
            final Long _tmpOwnerKey;
            // isNull guards each Long column because getLong reports NULL as 0.
            if (_cursor.isNull(_cursorIndexOfOwnerKey)) {
              _tmpOwnerKey = null;
            } else {
              _tmpOwnerKey = _cursor.getLong(_cursorIndexOfOwnerKey);
            }
            _item.setOwnerKey(_tmpOwnerKey);
            final Long _tmpParentKey;
            if (_cursor.isNull(_cursorIndexOfParentKey)) {
              _tmpParentKey = null;
            } else {
              _tmpParentKey = _cursor.getLong(_cursorIndexOfParentKey);
            }
            _item.setParentKey(_tmpParentKey);
            final String _tmpLabel;
            // String columns need no guard because NULL reads back as null.
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            _item.setLabel(_tmpLabel);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final Long _tmpQuantity;
            // instituteTypeId is nullable, so a NULL becomes a null quantity rather than 0.
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null;
            } else {
              _tmpQuantity = _cursor.getLong(_cursorIndexOfQuantity);
            }
            _item.setQuantity(_tmpQuantity);
            final String _tmpNote;
            _tmpNote = _cursor.getString(_cursorIndexOfNote);
            _item.setNote(_tmpNote);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on both success and exception.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query object once the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(List<ShipmentRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item is written inside one transaction, so a failure on any of them writes none; an
      // empty list writes nothing.
      __insertionAdapterOfShipmentRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
