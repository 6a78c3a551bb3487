/*
 * Writes OfferRecord rows into the product_brand_product_lines table for the two operations
 * SimpleDaoBase declares: bulk insert and clearing the table. Inserts reuse one INSERT OR REPLACE
 * adapter and the clear reuses one shared DELETE statement, each run in its own transaction.
 */
package app.dao;

import app.model2.OfferRecord;

import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class ProductBrandProductLineDaoImpl extends SimpleDaoBase {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OfferRecord> __insertionAdapterOfOfferRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProductBrandProductLineDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfferRecord = new EntityInsertionAdapter<OfferRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `product_brand_product_lines` (`__id`,`id`,`productBrandId`,`productLineId`,`productLineName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfferRecord value) {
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
        final String _query = "DELETE FROM product_brand_product_lines";
        return _query;
      }
    };
  }

  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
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
  public void insertAll(final List<OfferRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOfferRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
