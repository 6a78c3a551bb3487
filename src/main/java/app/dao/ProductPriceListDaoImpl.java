/*
 * Writes and clears ScheduleRecord rows of the `product_price_lists` table through Room. The
 * constructor prepares one insert adapter and one shared delete statement, and insert and
 * deleteAll each run theirs inside a transaction of their own. replaceAll wraps the superclass's
 * replaceAll in a single transaction, so all of its steps commit or roll back together.
 */
package app.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.DateConverter;
import app.model2.ScheduleRecord;

import java.util.List;

public final class ProductPriceListDaoImpl extends ListInsertBaseDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<ScheduleRecord> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  public ProductPriceListDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<ScheduleRecord>(database) {
      @Override
      public String createQuery() {
        // The placeholder order here fixes the bind indexes below: 1 is `__id` and 5 is `validTo`.
        // OR REPLACE makes a row that breaks a unique constraint overwrite the stored row instead
        // of failing.
        return "INSERT OR REPLACE INTO `product_price_lists` (`__id`,`id`,`name`,`validFrom`,`validTo`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleRecord entity) {
        if (entity.getScheduleId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.getScheduleId());
        }
        if (entity.getOwnerId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.getOwnerId());
        }
        if (entity.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getTitle());
        }
        // Dates are stored as the Long from DateConverter, and a null result is written as SQL
        // NULL rather than 0.
        final Long _tmp = DateConverter.toTimestamp(entity.getStartDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1 = DateConverter.toTimestamp(entity.getEndDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM product_price_lists";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is released in the finally block, so it can be acquired again even when
    // the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void replaceAll(List<ScheduleRecord> schedules) {
    // If the superclass call throws before setTransactionSuccessful, endTransaction rolls back and
    // the table keeps its earlier rows.
    database.beginTransaction();
    try {
      super.replaceAll(schedules);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(List<ScheduleRecord> schedules) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(schedules);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
