/*
 * Writes AreaRecord rows to the doctor_sub_segments table for the operations ParentChildDaoBase
 * declares: inserting children, deleting by parent id or all rows, and replacing a parent's rows.
 * Inserts go through a reused INSERT OR REPLACE adapter and deletes through shared statements,
 * each in its own transaction. replaceByParent runs the base-class logic inside an outer
 * transaction, so its writes commit or roll back together.
 */
package app.dao;

import app.model2.AreaRecord;

import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class DoctorSubSegmentDaoImpl extends ParentChildDaoBase {
  private final RoomDatabase __db;

  /**
   * Reused for every insert. Rows that clash with stored ones on a uniqueness constraint replace
   * them.
   */
  private final EntityInsertionAdapter<AreaRecord> __insertionAdapterOfAreaRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByDoctorId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DoctorSubSegmentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAreaRecord = new EntityInsertionAdapter<AreaRecord>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders in column order, filled by bind with indexes 1 to 7.
        return "INSERT OR REPLACE INTO `doctor_sub_segments` (`__id`,`id`,`doctorId`,`subSegmentId`,`subSegmentName`,`segmentId`,`segmentName`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AreaRecord value) {
        if (value.getOwnerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getOwnerId());
        }
        if (value.getRegionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getRegionId());
        }
        if (value.getAreaId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getAreaId());
        }
        if (value.getWarehouseId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getWarehouseId());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLabel());
        }
        if (value.getRank() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRank());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
      }
    };
    // Statement for clearing the whole table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM doctor_sub_segments";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDoctorId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM doctor_sub_segments WHERE doctorId = ?";
        return _query;
      }
    };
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
      // Returned to the shared statement in finally, even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByParent(final Long doctorId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDoctorId.acquire();
    int _argIndex = 1;
    if (doctorId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, doctorId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByDoctorId.release(_stmt);
    }
  }

  @Override
  public void replaceByParent(final Long doctorId, final List<AreaRecord> items) {
    // Writes that the base-class replaceByParent makes through this object nest inside this
    // transaction. An exception skips setTransactionSuccessful, so none of them is kept.
    __db.beginTransaction();
    try {
      super.replaceByParent(doctorId, items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertChildren(final List<AreaRecord> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure partway undoes the rows this
      // call already wrote.
      __insertionAdapterOfAreaRecord.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
