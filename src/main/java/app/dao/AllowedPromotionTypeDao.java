/*
 * Stores InvoiceRecord objects in the allowed_promotion_types table as three columns and counts
 * rows by name. Inserts use an OR REPLACE adapter and clearing uses a shared DELETE statement,
 * each in its own transaction. replaceAll wraps the inherited logic in an outer transaction so its
 * writes commit or roll back as one. countByName returns LiveData that re-runs the count after
 * each committed write to the table.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.model2.InvoiceRecord;

import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AllowedPromotionTypeDao extends LookupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<InvoiceRecord> __insertionAdapterOfInvoiceRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AllowedPromotionTypeDao(RoomDatabase __db) {
    this.__db = __db;
    // The conflict policy is OR REPLACE, so a record whose key collides with an existing row
    // overwrites that row instead of failing the batch.
    this.__insertionAdapterOfInvoiceRecord = new EntityInsertionAdapter<InvoiceRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `allowed_promotion_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InvoiceRecord value) {
        // ownerKey binds to __id, parentKey to id and label to name. Each nullable getter is
        // checked first so a null binds SQL NULL rather than throwing on unboxing. Positions 1 to
        // 3 follow the column order of the insert query.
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
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM allowed_promotion_types";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and reused. Releasing it in finally hands it back even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ending without setTransactionSuccessful rolls the delete back, so a failure leaves the
      // table unchanged.
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Runs the inherited implementation in a single transaction.
  @Override
  public void replaceAll(List<InvoiceRecord> records) {
    __db.beginTransaction();
    // If the inherited logic throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back everything written inside.
    try {
      super.replaceAll(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<InvoiceRecord> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInvoiceRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Integer> countByName(String promotionTypeName) {
    final String _sql = "SELECT COUNT(*) FROM allowed_promotion_types WHERE name=?";
    // This pooled query object is sized for one bind argument. It is kept for the LiveData's whole
    // life because the callable re-executes it on every re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and name=NULL is never true in SQL, so the count is then 0.
    if (promotionTypeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, promotionTypeName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"allowed_promotion_types"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) yields exactly one row, so the null branches only take effect if no row or a
          // NULL value comes back.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // This runs only when the callable is garbage-collected, and it returns the pooled query
      // that every re-run reused.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
