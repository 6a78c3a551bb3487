/*
 * Stores and reads MeasureRecord rows in product_prices, mapping recordId to __id, parentId to
 * productPriceListId, unitId to productId, quantity to price and taxable to calculateVat. Writes
 * go through an insertion adapter and a reusable DELETE statement built once in the constructor,
 * each run inside its own transaction. The two reads differ only in the column they filter on.
 * Each read returns LiveData that re-runs its query whenever product_prices is invalidated, so
 * insertAll and deleteAll refresh any observed list.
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

import app.model2.MeasureRecord;

/**
 * Room DAO for product_prices: one row per product of each price list.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductPriceDaoImpl {
  // Every statement, transaction and invalidation notice goes through this database.
  private final RoomDatabase __db;

  // Built once and reused; its INSERT OR REPLACE overwrites any row the new one conflicts with
  // instead of failing.
  private final EntityInsertionAdapter<MeasureRecord> __insertionAdapterOfMeasureRecord;

  // Holds one compiled DELETE that is reused through acquire and release instead of being compiled
  // on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProductPriceDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeasureRecord = new EntityInsertionAdapter<MeasureRecord>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 5 used in bind below.
        return "INSERT OR REPLACE INTO `product_prices` (`__id`,`productPriceListId`,`productId`,`price`,`calculateVat`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MeasureRecord value) {
        // Each boxed field binds SQL NULL when unset, because unboxing a null would throw.
        if (value.getRecordId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRecordId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getParentId());
        }
        if (value.getUnitId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getUnitId());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getQuantity());
        }
        // The Boolean is stored as an integer: TRUE becomes 1, FALSE becomes 0, and null becomes
        // NULL.
        final Integer _tmpTaxable = value.getTaxable() == null ? null : (value.getTaxable() ? 1 : 0);
        if (_tmpTaxable == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmpTaxable);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product_prices";
        return _query;
      }
    };
  }

  // Writes the whole list in one transaction. If any row throws, setTransactionSuccessful is
  // skipped and endTransaction rolls back every row of the call.
  public void insertAll(List<MeasureRecord> items) {
    // Room rejects the call while a suspending transaction is in progress on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMeasureRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and given back in the finally block, so
    // it returns to the shared slot even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count returned here is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the rows of one price list. A null identifier binds NULL, and because "= NULL" matches
  // nothing in SQL, the list is then always empty.
  public LiveData<List<MeasureRecord>> getByIdentifier(final Long identifier) {
    final String _sql = "SELECT `product_prices`.`__id` AS `__id`, `product_prices`.`productPriceListId` AS `productPriceListId`, `product_prices`.`productId` AS `productId`, `product_prices`.`price` AS `price`, `product_prices`.`calculateVat` AS `calculateVat` FROM product_prices WHERE productPriceListId = ?";
    // Takes a pooled query with one argument slot. It stays bound for the LiveData's whole life,
    // because every re-query reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (identifier == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, identifier);
    }
    // inTransaction is false, so each re-run queries without opening a transaction. The callable
    // runs again whenever the tracker reports a change to product_prices while the LiveData is
    // observed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"product_prices"}, false, new Callable<List<MeasureRecord>>() {
      @Override
      public List<MeasureRecord> call() throws Exception {
        // The cursor is closed in the finally block even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by their aliases in the SELECT, so a missing column fails here
          // rather than being read from the wrong position.
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "productPriceListId");
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTaxable = CursorUtil.getColumnIndexOrThrow(_cursor, "calculateVat");
          // The list is sized to the row count up front; it is empty when nothing matches.
          final List<MeasureRecord> _result = new ArrayList<MeasureRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MeasureRecord _item = new MeasureRecord();
            _item.setRecordId(_cursor.isNull(_cursorIndexOfRecordId) ? null : _cursor.getLong(_cursorIndexOfRecordId));
            _item.setParentId(_cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getLong(_cursorIndexOfParentId));
            _item.setUnitId(_cursor.isNull(_cursorIndexOfUnitId) ? null : _cursor.getLong(_cursorIndexOfUnitId));
            _item.setQuantity(_cursor.isNull(_cursorIndexOfQuantity) ? null : _cursor.getDouble(_cursorIndexOfQuantity));
            // A NULL calculateVat stays null. 0 maps to false, and any other integer, for example
            // 2, maps to true.
            final Integer _tmpTaxable = _cursor.isNull(_cursorIndexOfTaxable) ? null : _cursor.getInt(_cursorIndexOfTaxable);
            _item.setTaxable(_tmpTaxable == null ? null : _tmpTaxable != 0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query can only go back to its pool once the callable is collected, because
      // every re-run of call needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same mapping as getByIdentifier, but it filters on productId, giving one product's rows across
  // price lists. A null identifier again yields an empty list.
  public LiveData<List<MeasureRecord>> getOtherByIdentifier(final Long identifier) {
    final String _sql = "SELECT `product_prices`.`__id` AS `__id`, `product_prices`.`productPriceListId` AS `productPriceListId`, `product_prices`.`productId` AS `productId`, `product_prices`.`price` AS `price`, `product_prices`.`calculateVat` AS `calculateVat` FROM product_prices WHERE productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (identifier == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, identifier);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"product_prices"}, false, new Callable<List<MeasureRecord>>() {
      @Override
      public List<MeasureRecord> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "productPriceListId");
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfTaxable = CursorUtil.getColumnIndexOrThrow(_cursor, "calculateVat");
          final List<MeasureRecord> _result = new ArrayList<MeasureRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MeasureRecord _item = new MeasureRecord();
            _item.setRecordId(_cursor.isNull(_cursorIndexOfRecordId) ? null : _cursor.getLong(_cursorIndexOfRecordId));
            _item.setParentId(_cursor.isNull(_cursorIndexOfParentId) ? null : _cursor.getLong(_cursorIndexOfParentId));
            _item.setUnitId(_cursor.isNull(_cursorIndexOfUnitId) ? null : _cursor.getLong(_cursorIndexOfUnitId));
            _item.setQuantity(_cursor.isNull(_cursorIndexOfQuantity) ? null : _cursor.getDouble(_cursorIndexOfQuantity));
            final Integer _tmpTaxable = _cursor.isNull(_cursorIndexOfTaxable) ? null : _cursor.getInt(_cursorIndexOfTaxable);
            _item.setTaxable(_tmpTaxable == null ? null : _tmpTaxable != 0);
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
