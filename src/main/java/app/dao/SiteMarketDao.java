/*
 * Stores OrderLineRecord objects in the site_markets table, whose rows are grouped by a siteId
 * column. Inserts go through an OR REPLACE adapter, and deletions go through two shared
 * statements: one clears the table and one removes a single site's rows. Each of these runs in its
 * own transaction. The two replace methods wrap the inherited logic in one outer transaction so
 * all writes it makes commit or roll back together.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.model2.OrderLineRecord;

import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class SiteMarketDao extends RoleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OrderLineRecord> __insertionAdapterOfOrderLineRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * This shared statement has one placeholder, which each call binds with the site id.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public SiteMarketDao(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrderLineRecord = new EntityInsertionAdapter<OrderLineRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `site_markets` (`__id`,`id`,`siteId`,`marketId`,`marketCode`,`marketName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrderLineRecord value) {
        // Properties map to columns as follows: rowId to __id, orderId to id, productId to siteId,
        // batchId to marketId, code to marketCode, and label to marketName. A record's productId
        // therefore decides which site group deleteById removes it with.
        if (value.getRowId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getRowId());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getOrderId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getProductId());
        }
        if (value.getBatchId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getBatchId());
        }
        if (value.getCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCode());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLabel());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM site_markets";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The delete filters on siteId, not on the id column.
        final String _query = "DELETE FROM site_markets WHERE siteId = ?";
        return _query;
      }
    };
  }

  @Override
  public void deleteById(Long siteId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null siteId binds NULL, and siteId = NULL is never true, so the call then deletes nothing.
    if (siteId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, siteId);
    }
    __db.beginTransaction();
    try {
      // All rows of that site are removed in one statement, and zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs in finally after the transaction ends, so the bound statement is returned
      // even on failure. The next acquire rebinds position 1.
      __preparedStmtOfDeleteById.release(_stmt);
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
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Runs the inherited implementation in a single transaction.
  @Override
  public void replaceForId(Long siteId, List<OrderLineRecord> records) {
    __db.beginTransaction();
    // If the inherited logic throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back every write it made for siteId.
    try {
      super.replaceForId(siteId, records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the inherited implementation in a single transaction.
  @Override
  public void replaceAll(List<OrderLineRecord> records) {
    __db.beginTransaction();
    try {
      super.replaceAll(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<OrderLineRecord> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes through one transaction. A failure on any record skips
      // setTransactionSuccessful and discards the whole batch.
      __insertionAdapterOfOrderLineRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
