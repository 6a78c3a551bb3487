/*
 * Stores DeliverySchedule objects in the `surveys` table through Room and reads them back as
 * LiveData lists. Writes go through insert, which binds thirteen properties to thirteen columns,
 * and deleteById, which reuses a shared parameterised statement; each runs in its own transaction.
 * The five read methods share one row-to-object mapping and differ only in their WHERE clause.
 * Room's invalidation tracker re-runs each of these queries whenever the `surveys` table changes
 * while its LiveData is observed. Property names and column names differ, so the pairing in bind
 * and the pairing in the cursor loops must change together.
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

import app.converter.DateConverter;
import app.model2.DeliverySchedule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

public final class SurveyDaoImpl extends AbstractCachedDao {
  /**
   * This Room database supplies the transactions that wrap both writes and the invalidation
   * tracker that refreshes every LiveData read.
   */
  private final RoomDatabase database;

  /**
   * It is built once in the constructor and reused by insert for each record.
   */
  private final EntityInsertionAdapter<DeliverySchedule> insertionAdapter;

  /**
   * This is a compiled DELETE keyed on `__id`; acquiring and releasing it around each use lets
   * successive deleteById calls share one compiled statement.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  public SurveyDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<DeliverySchedule>(database) {
      @Override
      public String createQuery() {
        // The order of these thirteen placeholders sets the bind indexes below, from 1 for `__id`
        // to 13 for `detailsJson`. OR REPLACE overwrites a row that breaks a unique constraint
        // rather than throwing.
        return "INSERT OR REPLACE INTO `surveys` (`__id`,`guid`,`createdAt`,`name`,`chemistId`,`chemistName`,`siteId`,`siteName`,`doctorId`,`doctorName`,`employeeId`,`employeeName`,`detailsJson`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeliverySchedule entity) {
        // Each boxed property is checked before binding because bindLong and bindString take a
        // value. A null property is written as SQL NULL.
        if (entity.getDeliveryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.getDeliveryId());
        }
        if (entity.getDeliveryCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getDeliveryCode());
        }
        // `createdAt` holds the Long that DateConverter produces from the Calendar; if the
        // converter yields null, the column is NULL.
        final Long _tmp = DateConverter.toTimestamp(entity.getDate());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (entity.getDriverName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getDriverName());
        }
        // The route id goes to `chemistId`, the stop count to `siteId`, the supplier id to
        // `doctorId` and the store id to `employeeId`. The cursor loops read them back through the
        // same pairing, so a record keeps its values after a round trip.
        if (entity.getRouteId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.getRouteId());
        }
        if (entity.getRouteName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getRouteName());
        }
        if (entity.getStopCount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, entity.getStopCount());
        }
        if (entity.getVehicleNo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getVehicleNo());
        }
        if (entity.getSupplierId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.getSupplierId());
        }
        if (entity.getSupplierName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.getSupplierName());
        }
        if (entity.getStoreId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, entity.getStoreId());
        }
        if (entity.getStoreName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getStoreName());
        }
        // The memo text is stored in `detailsJson`, and every query method reads it back through
        // setMemo.
        if (entity.getMemo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getMemo());
        }
      }
    };
    // Delete-all statement is created but never kept or used
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM surveys";
        return _query;
      }
    };
    // Only the `__id` parameter is bound on each call, so the compiled SQL text is the same for
    // every delete.
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM surveys where __id == ?";
        return _query;
      }
    };
  }

  /**
   * Removes the row whose `__id` equals id, in a transaction of its own. A null id binds NULL, and
   * because `__id == NULL` is never true in SQL, nothing is deleted. An id with no matching row
   * also deletes nothing and raises no error.
   */
  @Override
  public void deleteById(Long id) {
    // Room throws here if this blocking write is called from inside one of its suspending
    // transactions.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, id);
    }
    // The statement is bound before the transaction starts, and releasing it in finally returns it
    // to the shared slot even if the delete throws.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Lists every survey row, highest `__id` first: rows with ids 2, 7 and 5 come back as 7, 5, 2.
   * The SQL has no parameters, so the query is acquired with zero arguments and the same instance
   * serves every re-run.
   */
  @Override
  public LiveData<List<DeliverySchedule>> getAll() {
    final String _sql = "SELECT `surveys`.`__id` AS `__id`, `surveys`.`guid` AS `guid`, `surveys`.`createdAt` AS `createdAt`, `surveys`.`name` AS `name`, `surveys`.`chemistId` AS `chemistId`, `surveys`.`chemistName` AS `chemistName`, `surveys`.`siteId` AS `siteId`, `surveys`.`siteName` AS `siteName`, `surveys`.`doctorId` AS `doctorId`, `surveys`.`doctorName` AS `doctorName`, `surveys`.`employeeId` AS `employeeId`, `surveys`.`employeeName` AS `employeeName`, `surveys`.`detailsJson` AS `detailsJson` FROM surveys ORDER BY __id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the `surveys` table, and after any write to it an active observer receives a
    // fresh list from call(). The false argument means the query is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[] {"surveys"}, false, new Callable<List<DeliverySchedule>>() {
      // Room runs this on its background query executor each time the LiveData needs a refresh.
      @Override
      public List<DeliverySchedule> call() {
        // The cursor is read directly without copying, and no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by alias once per run, not once per row.
          // getColumnIndexOrThrow throws IllegalArgumentException if an alias is missing, so the
          // SELECT must keep these names.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfChemistId = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistId");
          final int _cursorIndexOfChemistName = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistName");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
          final int _cursorIndexOfDoctorName = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorName");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
          final int _cursorIndexOfEmployeeName = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
          final int _cursorIndexOfDetailsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsJson");
          // The list is sized from the row count so it does not grow while filling; zero rows give
          // an empty list, not null.
          final List<DeliverySchedule> _result = new ArrayList<DeliverySchedule>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeliverySchedule _item;
            _item = new DeliverySchedule();
            final Long _tmpDeliveryId;
            // Every Long column is checked with isNull because Cursor.getLong returns 0 for NULL;
            // without the check, a missing id would read as 0 instead of null.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpDeliveryId = null;
            } else {
              _tmpDeliveryId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setDeliveryId(_tmpDeliveryId);
            final String _tmpDeliveryCode;
            // String columns need no check, because getString returns null for a NULL value.
            _tmpDeliveryCode = _cursor.getString(_cursorIndexOfGuid);
            _item.setDeliveryCode(_tmpDeliveryCode);
            final Calendar _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // DateConverter turns the stored Long, or null, back into a Calendar.
            _tmpDate = DateConverter.toCalendar(_tmp);
            _item.setDate(_tmpDate);
            final String _tmpDriverName;
            _tmpDriverName = _cursor.getString(_cursorIndexOfName);
            _item.setDriverName(_tmpDriverName);
            final Long _tmpRouteId;
            // `chemistId` is read into the route id, matching bind index 5.
            if (_cursor.isNull(_cursorIndexOfChemistId)) {
              _tmpRouteId = null;
            } else {
              _tmpRouteId = _cursor.getLong(_cursorIndexOfChemistId);
            }
            _item.setRouteId(_tmpRouteId);
            final String _tmpRouteName;
            _tmpRouteName = _cursor.getString(_cursorIndexOfChemistName);
            _item.setRouteName(_tmpRouteName);
            final Long _tmpStopCount;
            // `siteId` feeds the stop count, matching bind index 7.
            if (_cursor.isNull(_cursorIndexOfSiteId)) {
              _tmpStopCount = null;
            } else {
              _tmpStopCount = _cursor.getLong(_cursorIndexOfSiteId);
            }
            _item.setStopCount(_tmpStopCount);
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfSiteName);
            _item.setVehicleNo(_tmpVehicleNo);
            final Long _tmpSupplierId;
            // `doctorId` feeds the supplier id, matching bind index 9.
            if (_cursor.isNull(_cursorIndexOfDoctorId)) {
              _tmpSupplierId = null;
            } else {
              _tmpSupplierId = _cursor.getLong(_cursorIndexOfDoctorId);
            }
            _item.setSupplierId(_tmpSupplierId);
            final String _tmpSupplierName;
            _tmpSupplierName = _cursor.getString(_cursorIndexOfDoctorName);
            _item.setSupplierName(_tmpSupplierName);
            final Long _tmpStoreId;
            // `employeeId` feeds the store id, matching bind index 11.
            if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
              _tmpStoreId = null;
            } else {
              _tmpStoreId = _cursor.getLong(_cursorIndexOfEmployeeId);
            }
            _item.setStoreId(_tmpStoreId);
            final String _tmpStoreName;
            _tmpStoreName = _cursor.getString(_cursorIndexOfEmployeeName);
            _item.setStoreName(_tmpStoreName);
            final String _tmpMemo;
            // `detailsJson` is copied into the memo as raw text and is not parsed here.
            _tmpMemo = _cursor.getString(_cursorIndexOfDetailsJson);
            _item.setMemo(_tmpMemo);
            _result.add(_item);
          }
          // Each re-run builds a new list of new DeliverySchedule objects for LiveData to deliver.
          return _result;
        } finally {
          // Closing the cursor in finally keeps it from staying open if a column lookup or a
          // converter throws.
          _cursor.close();
        }
      }

      // The query is released only when this callable is finalized, because every refresh of the
      // LiveData reuses it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Uses the same mapping as getAll but keeps only rows with a non-null `chemistId`, that is,
   * records written with a route id. For ids 1, 2 and 3 whose `chemistId` values are 4, NULL and
   * 9, the result holds id 3 and then id 1.
   */
  @Override
  public LiveData<List<DeliverySchedule>> getChemistSurveys() {
    // IS NOT NULL is the only difference from the getAll SQL, and ORDER BY `__id` DESC still puts
    // the highest ids first.
    final String _sql = "SELECT `surveys`.`__id` AS `__id`, `surveys`.`guid` AS `guid`, `surveys`.`createdAt` AS `createdAt`, `surveys`.`name` AS `name`, `surveys`.`chemistId` AS `chemistId`, `surveys`.`chemistName` AS `chemistName`, `surveys`.`siteId` AS `siteId`, `surveys`.`siteName` AS `siteName`, `surveys`.`doctorId` AS `doctorId`, `surveys`.`doctorName` AS `doctorName`, `surveys`.`employeeId` AS `employeeId`, `surveys`.`employeeName` AS `employeeName`, `surveys`.`detailsJson` AS `detailsJson` FROM surveys WHERE chemistId IS NOT NULL ORDER BY __id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The whole `surveys` table is observed, so a write to a row this filter excludes still
    // re-runs the query.
    return database.getInvalidationTracker().createLiveData(new String[] {"surveys"}, false, new Callable<List<DeliverySchedule>>() {
      @Override
      public List<DeliverySchedule> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfChemistId = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistId");
          final int _cursorIndexOfChemistName = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistName");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
          final int _cursorIndexOfDoctorName = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorName");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
          final int _cursorIndexOfEmployeeName = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
          final int _cursorIndexOfDetailsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsJson");
          // getCount counts only the filtered rows, so the list is sized to the matches.
          final List<DeliverySchedule> _result = new ArrayList<DeliverySchedule>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeliverySchedule _item;
            _item = new DeliverySchedule();
            final Long _tmpDeliveryId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpDeliveryId = null;
            } else {
              _tmpDeliveryId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setDeliveryId(_tmpDeliveryId);
            final String _tmpDeliveryCode;
            _tmpDeliveryCode = _cursor.getString(_cursorIndexOfGuid);
            _item.setDeliveryCode(_tmpDeliveryCode);
            final Calendar _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpDate = DateConverter.toCalendar(_tmp);
            _item.setDate(_tmpDate);
            final String _tmpDriverName;
            _tmpDriverName = _cursor.getString(_cursorIndexOfName);
            _item.setDriverName(_tmpDriverName);
            final Long _tmpRouteId;
            // The WHERE clause keeps `chemistId` from ever being NULL here, so the route id is
            // always set.
            if (_cursor.isNull(_cursorIndexOfChemistId)) {
              _tmpRouteId = null;
            } else {
              _tmpRouteId = _cursor.getLong(_cursorIndexOfChemistId);
            }
            _item.setRouteId(_tmpRouteId);
            final String _tmpRouteName;
            _tmpRouteName = _cursor.getString(_cursorIndexOfChemistName);
            _item.setRouteName(_tmpRouteName);
            final Long _tmpStopCount;
            if (_cursor.isNull(_cursorIndexOfSiteId)) {
              _tmpStopCount = null;
            } else {
              _tmpStopCount = _cursor.getLong(_cursorIndexOfSiteId);
            }
            _item.setStopCount(_tmpStopCount);
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfSiteName);
            _item.setVehicleNo(_tmpVehicleNo);
            final Long _tmpSupplierId;
            if (_cursor.isNull(_cursorIndexOfDoctorId)) {
              _tmpSupplierId = null;
            } else {
              _tmpSupplierId = _cursor.getLong(_cursorIndexOfDoctorId);
            }
            _item.setSupplierId(_tmpSupplierId);
            final String _tmpSupplierName;
            _tmpSupplierName = _cursor.getString(_cursorIndexOfDoctorName);
            _item.setSupplierName(_tmpSupplierName);
            final Long _tmpStoreId;
            if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
              _tmpStoreId = null;
            } else {
              _tmpStoreId = _cursor.getLong(_cursorIndexOfEmployeeId);
            }
            _item.setStoreId(_tmpStoreId);
            final String _tmpStoreName;
            _tmpStoreName = _cursor.getString(_cursorIndexOfEmployeeName);
            _item.setStoreName(_tmpStoreName);
            final String _tmpMemo;
            _tmpMemo = _cursor.getString(_cursorIndexOfDetailsJson);
            _item.setMemo(_tmpMemo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases this method's parameterless query once the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns rows whose `doctorId`, which holds the supplier id, is not NULL, highest `__id` first;
   * otherwise the method is the same as getAll.
   */
  @Override
  public LiveData<List<DeliverySchedule>> getDoctorSurveys() {
    // The filter column decides which property is certain to be non-null in the results; here that
    // property is the supplier id.
    final String _sql = "SELECT `surveys`.`__id` AS `__id`, `surveys`.`guid` AS `guid`, `surveys`.`createdAt` AS `createdAt`, `surveys`.`name` AS `name`, `surveys`.`chemistId` AS `chemistId`, `surveys`.`chemistName` AS `chemistName`, `surveys`.`siteId` AS `siteId`, `surveys`.`siteName` AS `siteName`, `surveys`.`doctorId` AS `doctorId`, `surveys`.`doctorName` AS `doctorName`, `surveys`.`employeeId` AS `employeeId`, `surveys`.`employeeName` AS `employeeName`, `surveys`.`detailsJson` AS `detailsJson` FROM surveys WHERE doctorId IS NOT NULL ORDER BY __id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[] {"surveys"}, false, new Callable<List<DeliverySchedule>>() {
      @Override
      public List<DeliverySchedule> call() {
        // Each invalidation runs this query again from the start and builds a new list; the
        // previous list is not updated in place.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfChemistId = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistId");
          final int _cursorIndexOfChemistName = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistName");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
          final int _cursorIndexOfDoctorName = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorName");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
          final int _cursorIndexOfEmployeeName = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
          final int _cursorIndexOfDetailsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsJson");
          final List<DeliverySchedule> _result = new ArrayList<DeliverySchedule>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeliverySchedule _item;
            _item = new DeliverySchedule();
            final Long _tmpDeliveryId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpDeliveryId = null;
            } else {
              _tmpDeliveryId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setDeliveryId(_tmpDeliveryId);
            final String _tmpDeliveryCode;
            _tmpDeliveryCode = _cursor.getString(_cursorIndexOfGuid);
            _item.setDeliveryCode(_tmpDeliveryCode);
            final Calendar _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpDate = DateConverter.toCalendar(_tmp);
            _item.setDate(_tmpDate);
            final String _tmpDriverName;
            _tmpDriverName = _cursor.getString(_cursorIndexOfName);
            _item.setDriverName(_tmpDriverName);
            final Long _tmpRouteId;
            if (_cursor.isNull(_cursorIndexOfChemistId)) {
              _tmpRouteId = null;
            } else {
              _tmpRouteId = _cursor.getLong(_cursorIndexOfChemistId);
            }
            _item.setRouteId(_tmpRouteId);
            final String _tmpRouteName;
            _tmpRouteName = _cursor.getString(_cursorIndexOfChemistName);
            _item.setRouteName(_tmpRouteName);
            final Long _tmpStopCount;
            if (_cursor.isNull(_cursorIndexOfSiteId)) {
              _tmpStopCount = null;
            } else {
              _tmpStopCount = _cursor.getLong(_cursorIndexOfSiteId);
            }
            _item.setStopCount(_tmpStopCount);
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfSiteName);
            _item.setVehicleNo(_tmpVehicleNo);
            final Long _tmpSupplierId;
            // `doctorId` cannot be NULL in this result, so the supplier id always receives a
            // value.
            if (_cursor.isNull(_cursorIndexOfDoctorId)) {
              _tmpSupplierId = null;
            } else {
              _tmpSupplierId = _cursor.getLong(_cursorIndexOfDoctorId);
            }
            _item.setSupplierId(_tmpSupplierId);
            final String _tmpSupplierName;
            _tmpSupplierName = _cursor.getString(_cursorIndexOfDoctorName);
            _item.setSupplierName(_tmpSupplierName);
            final Long _tmpStoreId;
            if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
              _tmpStoreId = null;
            } else {
              _tmpStoreId = _cursor.getLong(_cursorIndexOfEmployeeId);
            }
            _item.setStoreId(_tmpStoreId);
            final String _tmpStoreName;
            _tmpStoreName = _cursor.getString(_cursorIndexOfEmployeeName);
            _item.setStoreName(_tmpStoreName);
            final String _tmpMemo;
            _tmpMemo = _cursor.getString(_cursorIndexOfDetailsJson);
            _item.setMemo(_tmpMemo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query once the callable is finalized, which happens only after the LiveData
      // no longer holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns rows whose `employeeId`, which holds the store id, is set, highest `__id` first.
   */
  @Override
  public LiveData<List<DeliverySchedule>> getEmployeeSurveys() {
    // Only the filter column differs from the other query methods; the selected aliases are the
    // same, so the index lookups below still find every column.
    final String _sql = "SELECT `surveys`.`__id` AS `__id`, `surveys`.`guid` AS `guid`, `surveys`.`createdAt` AS `createdAt`, `surveys`.`name` AS `name`, `surveys`.`chemistId` AS `chemistId`, `surveys`.`chemistName` AS `chemistName`, `surveys`.`siteId` AS `siteId`, `surveys`.`siteName` AS `siteName`, `surveys`.`doctorId` AS `doctorId`, `surveys`.`doctorName` AS `doctorName`, `surveys`.`employeeId` AS `employeeId`, `surveys`.`employeeName` AS `employeeName`, `surveys`.`detailsJson` AS `detailsJson` FROM surveys WHERE employeeId IS NOT NULL ORDER BY __id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[] {"surveys"}, false, new Callable<List<DeliverySchedule>>() {
      @Override
      public List<DeliverySchedule> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfChemistId = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistId");
          final int _cursorIndexOfChemistName = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistName");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
          final int _cursorIndexOfDoctorName = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorName");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
          final int _cursorIndexOfEmployeeName = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
          final int _cursorIndexOfDetailsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsJson");
          // A table with no matching rows gives an empty list here, not null.
          final List<DeliverySchedule> _result = new ArrayList<DeliverySchedule>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeliverySchedule _item;
            _item = new DeliverySchedule();
            final Long _tmpDeliveryId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpDeliveryId = null;
            } else {
              _tmpDeliveryId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setDeliveryId(_tmpDeliveryId);
            final String _tmpDeliveryCode;
            _tmpDeliveryCode = _cursor.getString(_cursorIndexOfGuid);
            _item.setDeliveryCode(_tmpDeliveryCode);
            final Calendar _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpDate = DateConverter.toCalendar(_tmp);
            _item.setDate(_tmpDate);
            final String _tmpDriverName;
            _tmpDriverName = _cursor.getString(_cursorIndexOfName);
            _item.setDriverName(_tmpDriverName);
            final Long _tmpRouteId;
            if (_cursor.isNull(_cursorIndexOfChemistId)) {
              _tmpRouteId = null;
            } else {
              _tmpRouteId = _cursor.getLong(_cursorIndexOfChemistId);
            }
            _item.setRouteId(_tmpRouteId);
            final String _tmpRouteName;
            _tmpRouteName = _cursor.getString(_cursorIndexOfChemistName);
            _item.setRouteName(_tmpRouteName);
            final Long _tmpStopCount;
            if (_cursor.isNull(_cursorIndexOfSiteId)) {
              _tmpStopCount = null;
            } else {
              _tmpStopCount = _cursor.getLong(_cursorIndexOfSiteId);
            }
            _item.setStopCount(_tmpStopCount);
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfSiteName);
            _item.setVehicleNo(_tmpVehicleNo);
            final Long _tmpSupplierId;
            if (_cursor.isNull(_cursorIndexOfDoctorId)) {
              _tmpSupplierId = null;
            } else {
              _tmpSupplierId = _cursor.getLong(_cursorIndexOfDoctorId);
            }
            _item.setSupplierId(_tmpSupplierId);
            final String _tmpSupplierName;
            _tmpSupplierName = _cursor.getString(_cursorIndexOfDoctorName);
            _item.setSupplierName(_tmpSupplierName);
            final Long _tmpStoreId;
            // The filter is on `employeeId`, so the store id here is never null.
            if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
              _tmpStoreId = null;
            } else {
              _tmpStoreId = _cursor.getLong(_cursorIndexOfEmployeeId);
            }
            _item.setStoreId(_tmpStoreId);
            final String _tmpStoreName;
            _tmpStoreName = _cursor.getString(_cursorIndexOfEmployeeName);
            _item.setStoreName(_tmpStoreName);
            final String _tmpMemo;
            _tmpMemo = _cursor.getString(_cursorIndexOfDetailsJson);
            _item.setMemo(_tmpMemo);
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

  /**
   * Returns rows whose `siteId`, which holds the stop count, is not NULL. A stop count of 0 is
   * stored as 0 rather than NULL, so such a record is still included.
   */
  @Override
  public LiveData<List<DeliverySchedule>> getSiteSurveys() {
    // Rows written with a null stop count have NULL in `siteId` and are left out.
    final String _sql = "SELECT `surveys`.`__id` AS `__id`, `surveys`.`guid` AS `guid`, `surveys`.`createdAt` AS `createdAt`, `surveys`.`name` AS `name`, `surveys`.`chemistId` AS `chemistId`, `surveys`.`chemistName` AS `chemistName`, `surveys`.`siteId` AS `siteId`, `surveys`.`siteName` AS `siteName`, `surveys`.`doctorId` AS `doctorId`, `surveys`.`doctorName` AS `doctorName`, `surveys`.`employeeId` AS `employeeId`, `surveys`.`employeeName` AS `employeeName`, `surveys`.`detailsJson` AS `detailsJson` FROM surveys WHERE siteId IS NOT NULL ORDER BY __id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[] {"surveys"}, false, new Callable<List<DeliverySchedule>>() {
      @Override
      public List<DeliverySchedule> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfChemistId = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistId");
          final int _cursorIndexOfChemistName = CursorUtil.getColumnIndexOrThrow(_cursor, "chemistName");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
          final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
          final int _cursorIndexOfDoctorName = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorName");
          final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
          final int _cursorIndexOfEmployeeName = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
          final int _cursorIndexOfDetailsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "detailsJson");
          final List<DeliverySchedule> _result = new ArrayList<DeliverySchedule>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeliverySchedule _item;
            _item = new DeliverySchedule();
            final Long _tmpDeliveryId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpDeliveryId = null;
            } else {
              _tmpDeliveryId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setDeliveryId(_tmpDeliveryId);
            final String _tmpDeliveryCode;
            _tmpDeliveryCode = _cursor.getString(_cursorIndexOfGuid);
            _item.setDeliveryCode(_tmpDeliveryCode);
            final Calendar _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpDate = DateConverter.toCalendar(_tmp);
            _item.setDate(_tmpDate);
            final String _tmpDriverName;
            _tmpDriverName = _cursor.getString(_cursorIndexOfName);
            _item.setDriverName(_tmpDriverName);
            final Long _tmpRouteId;
            if (_cursor.isNull(_cursorIndexOfChemistId)) {
              _tmpRouteId = null;
            } else {
              _tmpRouteId = _cursor.getLong(_cursorIndexOfChemistId);
            }
            _item.setRouteId(_tmpRouteId);
            final String _tmpRouteName;
            _tmpRouteName = _cursor.getString(_cursorIndexOfChemistName);
            _item.setRouteName(_tmpRouteName);
            final Long _tmpStopCount;
            // `siteId` is non-null here, and because isNull is checked before getLong, a stored 0
            // reads back as 0.
            if (_cursor.isNull(_cursorIndexOfSiteId)) {
              _tmpStopCount = null;
            } else {
              _tmpStopCount = _cursor.getLong(_cursorIndexOfSiteId);
            }
            _item.setStopCount(_tmpStopCount);
            final String _tmpVehicleNo;
            _tmpVehicleNo = _cursor.getString(_cursorIndexOfSiteName);
            _item.setVehicleNo(_tmpVehicleNo);
            final Long _tmpSupplierId;
            if (_cursor.isNull(_cursorIndexOfDoctorId)) {
              _tmpSupplierId = null;
            } else {
              _tmpSupplierId = _cursor.getLong(_cursorIndexOfDoctorId);
            }
            _item.setSupplierId(_tmpSupplierId);
            final String _tmpSupplierName;
            _tmpSupplierName = _cursor.getString(_cursorIndexOfDoctorName);
            _item.setSupplierName(_tmpSupplierName);
            final Long _tmpStoreId;
            if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
              _tmpStoreId = null;
            } else {
              _tmpStoreId = _cursor.getLong(_cursorIndexOfEmployeeId);
            }
            _item.setStoreId(_tmpStoreId);
            final String _tmpStoreName;
            _tmpStoreName = _cursor.getString(_cursorIndexOfEmployeeName);
            _item.setStoreName(_tmpStoreName);
            final String _tmpMemo;
            _tmpMemo = _cursor.getString(_cursorIndexOfDetailsJson);
            _item.setMemo(_tmpMemo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query once the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Writes one record in a transaction of its own, and if the insert throws, endTransaction rolls
   * it back. Because the SQL uses OR REPLACE, a record that breaks a unique constraint replaces
   * the existing row. The write changes `surveys`, so every LiveData returned by the query methods
   * that is being observed re-runs.
   */
  @Override
  public void insert(DeliverySchedule rec) {
    // Room rejects this blocking write if it is called from within one of its suspending
    // transactions.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(rec);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
