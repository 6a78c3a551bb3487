/*
 * Room data access for the chambers table, storing ProductRecord objects. The constructor builds
 * three reusable statements bound to the given database: an insert-or-replace, a delete of every
 * row and a delete by doctorId. Each write method runs its statement inside its own transaction.
 * The three readers bind their argument into a pooled query and pass it to the invalidation
 * tracker, which yields LiveData that reruns the query after writes to chambers. Rows become
 * ProductRecord objects by looking up each column by name and passing it to the setter that pairs
 * with the getter used for the same insert position.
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
import app.model2.ProductRecord;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChamberDaoImpl extends BaseDao {
    /**
     * The database every statement and query below runs against. It also supplies the transactions
     * and the invalidation tracker that drives the LiveData readers.
     */
    private final RoomDatabase database;

    /**
     * Binds one ProductRecord into the thirteen-placeholder insert. Its insert(List) runs that
     * statement once for each element, inside whatever transaction the caller has open.
     */
    private final EntityInsertionAdapter<ProductRecord> insertAdapter;

    /**
     * Compiled once and reused through acquire and release. It has no placeholders, so nothing is
     * bound before it runs.
     */
    private final SharedSQLiteStatement deleteAllQuery;

    /**
     * Uses the same acquire and release reuse, with one placeholder that deleteByDoctorId fills
     * before each run.
     */
    private final SharedSQLiteStatement deleteByDoctorIdQuery;

    public ChamberDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<ProductRecord>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that collides with an existing key or unique value
                // replaces the old row instead of raising a conflict error. Placeholder positions
                // follow this column list, so bind must use the same order: __id is position 1 and
                // image is position 13.
                return "INSERT OR REPLACE INTO `chambers` (`__id`,`id`,`doctorId`,`chamberTypeId`,`chamberTypeName`,`name`,`address`,`phone`,`practiceDayCount`,`remarks`,`latitude`,`longitude`,`image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each getter maps to one column. Numeric ids and practiceDayCount bind as longs,
            // text as strings, and latitude and longitude at 11 and 12 as doubles; a null value
            // binds SQL NULL in every case.
            @Override
            public void bind(SupportSQLiteStatement statement, ProductRecord entity) {
                // Position 1 is the __id column, filled from getRowKey. The readers map __id back
                // through setRowKey, so changing one side without the other breaks the round trip.
                if (entity.getRowKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getRowKey());
                }

                if (entity.getBatchKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getBatchKey());
                }
                if (entity.getOwnerKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getOwnerKey());
                }

                if (entity.getParentKey() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getParentKey());
                }

                if (entity.getLabel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLabel());
                }

                if (entity.getDescription() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getDescription());
                }
                if (entity.getSku() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSku());
                }
                if (entity.getUnitName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getUnitName());
                }
                if (entity.getCount() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.getCount());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCategory());
                }

                // Positions 11 and 12 come from getPrice and getWeight. The readers fill the same
                // pair from latitude and longitude, so a written record reads back with the same
                // values.
                if (entity.getPrice() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, entity.getPrice());
                }

                if (entity.getWeight() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, entity.getWeight());
                }

                if (entity.getNotes() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getNotes());
                }
            }
        };
        // The delete text is fixed and takes no arguments, so one compiled instance serves every
        // deleteAll call.
        this.deleteAllQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM chambers";
                return query;
            }
        };
        this.deleteByDoctorIdQuery = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM chambers WHERE doctorId=?";
                return query;
            }
        };
    }

    @Override
    public void insertAll(final List<ProductRecord> products) {
        // Room's guard against running this blocking write while a suspending transaction is open
        // on the database.
        this.database.assertNotSuspendingTransaction();
        // One transaction covers the whole list. If any single insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row from this
        // call. An empty list commits a transaction that writes nothing.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(products);
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure, so the transaction is never left open. Without the
            // success mark, it rolls back.
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement. It must go back through release, which the
        // finally below does even when the delete throws.
        final SupportSQLiteStatement _stmt = this.deleteAllQuery.acquire();
        this.database.beginTransaction();
        try {
            // Returns the number of rows removed, which this method does not use.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Handed back only after endTransaction, so the next caller can reuse the compiled
            // statement.
            this.deleteAllQuery.release(_stmt);
        }
    }

    @Override
    public void deleteByDoctorId(final Long doctorId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByDoctorIdQuery.acquire();
        // A null id binds SQL NULL. Because doctorId = NULL is never true in SQL, nothing is
        // deleted then. For doctorId 7, every chamber whose doctorId is 7 is removed and other
        // rows stay.
        if (doctorId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, doctorId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByDoctorIdQuery.release(_stmt);
        }
    }

    @Override
    public void replaceByDoctorId(final Long doctorId, final List<ProductRecord> products) {
        // Wraps the inherited replace in an outer transaction. Whatever that call writes on this
        // database commits only once setTransactionSuccessful is reached. If it throws partway,
        // endTransaction rolls all of it back.
        this.database.beginTransaction();
        try {
            super.replaceByDoctorId(doctorId, products);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<ProductRecord> getById(final Long chamberId) {
        // Filters on the id column, not __id. Each column is aliased to its own name so the
        // by-name index lookups in call() find it.
        final String _sql = "SELECT `chambers`.`__id` AS `__id`, `chambers`.`id` AS `id`, `chambers`.`doctorId` AS `doctorId`, `chambers`.`chamberTypeId` AS `chamberTypeId`, `chambers`.`chamberTypeName` AS `chamberTypeName`, `chambers`.`name` AS `name`, `chambers`.`address` AS `address`, `chambers`.`phone` AS `phone`, `chambers`.`practiceDayCount` AS `practiceDayCount`, `chambers`.`remarks` AS `remarks`, `chambers`.`latitude` AS `latitude`, `chambers`.`longitude` AS `longitude`, `chambers`.`image` AS `image` FROM chambers WHERE id=?";
        // Borrows a pooled query sized for one argument. It stays bound for the life of the
        // LiveData and goes back to the pool only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null chamberId binds NULL, which matches no row, so the LiveData emits null rather
        // than a record.
        if (chamberId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, chamberId);
        }

        // The table list tells the tracker to rerun call() after any write to chambers. false
        // means the query is not wrapped in a transaction. Room runs call() on a background
        // executor when the LiveData becomes active and again after each such change.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"chambers"}, false, new Callable<ProductRecord>() {
            @Override
            public ProductRecord call() {
                // false means the cursor is not copied into memory, and null means no cancellation
                // signal. The finally below closes the cursor whether mapping succeeds or throws.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indexes are looked up by name on every run. getColumnIndexOrThrow throws if
                    // the result lacks a column instead of returning -1, so a renamed column fails
                    // loudly.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
                    final int _cursorIndexOfChamberTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberTypeId");
                    final int _cursorIndexOfChamberTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberTypeName");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfPracticeDayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "practiceDayCount");
                    final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    final ProductRecord _result;
                    // Only the first row is used. If several rows share the same id, the rest are
                    // ignored, and an empty result gives null.
                    if (_cursor.moveToFirst()) {
                        _result = new ProductRecord();
                        final Long _tmpId;
                        // Numeric columns are checked with isNull first because getLong cannot
                        // return null. Text columns below skip the check because getString already
                        // returns null for a NULL column.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _result.setRowKey(_tmpId);
                        final Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _result.setBatchKey(_tmpId_1);
                        final Long _tmpDoctorId;
                        if (_cursor.isNull(_cursorIndexOfDoctorId)) {
                            _tmpDoctorId = null;
                        } else {
                            _tmpDoctorId = _cursor.getLong(_cursorIndexOfDoctorId);
                        }
                        _result.setOwnerKey(_tmpDoctorId);
                        final Long _tmpChamberTypeId;
                        if (_cursor.isNull(_cursorIndexOfChamberTypeId)) {
                            _tmpChamberTypeId = null;
                        } else {
                            _tmpChamberTypeId = _cursor.getLong(_cursorIndexOfChamberTypeId);
                        }
                        _result.setParentKey(_tmpChamberTypeId);
                        final String _tmpChamberTypeName;
                        _tmpChamberTypeName = _cursor.getString(_cursorIndexOfChamberTypeName);
                        _result.setLabel(_tmpChamberTypeName);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setDescription(_tmpName);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        _result.setSku(_tmpAddress);
                        final String _tmpPhone;
                        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        _result.setUnitName(_tmpPhone);
                        // Written with bindLong but read back through getInt into an Integer. A
                        // NULL count stays null rather than becoming 0.
                        final Integer _tmpPracticeDayCount;
                        if (_cursor.isNull(_cursorIndexOfPracticeDayCount)) {
                            _tmpPracticeDayCount = null;
                        } else {
                            _tmpPracticeDayCount = _cursor.getInt(_cursorIndexOfPracticeDayCount);
                        }
                        _result.setCount(_tmpPracticeDayCount);
                        final String _tmpRemarks;
                        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
                        _result.setCategory(_tmpRemarks);
                        // Coordinates are read as boxed Double values, so a NULL latitude or
                        // longitude stays null instead of turning into 0.0.
                        final Double _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        _result.setPrice(_tmpLatitude);
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        _result.setWeight(_tmpLongitude);
                        final String _tmpImage;
                        _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        _result.setNotes(_tmpImage);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Frees this run's cursor. The bound query itself is kept, because the tracker
                    // may call call() again after the next write.
                    _cursor.close();
                }
            }

            // The pooled query cannot be released at the end of call(), since the tracker may
            // rerun it. It returns to the pool only once the callable itself is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<ProductRecord>> getByDoctorId(Long doctorId) {
        // Uses the same column list as getById but filters by doctorId, so it can return many
        // rows. Their order is whatever the database yields, since there is no ORDER BY.
        final String _sql = "SELECT `chambers`.`__id` AS `__id`, `chambers`.`id` AS `id`, `chambers`.`doctorId` AS `doctorId`, `chambers`.`chamberTypeId` AS `chamberTypeId`, `chambers`.`chamberTypeName` AS `chamberTypeName`, `chambers`.`name` AS `name`, `chambers`.`address` AS `address`, `chambers`.`phone` AS `phone`, `chambers`.`practiceDayCount` AS `practiceDayCount`, `chambers`.`remarks` AS `remarks`, `chambers`.`latitude` AS `latitude`, `chambers`.`longitude` AS `longitude`, `chambers`.`image` AS `image` FROM chambers WHERE doctorId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null doctorId matches no row, so observers receive an empty list, never null.
        if (doctorId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, doctorId);
        }

        // Rerun after any write to chambers, including inserts and deletes for other doctors,
        // because the tracker watches whole tables rather than rows.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"chambers"}, false, new Callable<List<ProductRecord>>() {
            @Override
            public List<ProductRecord> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfDoctorId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
                    final int _cursorIndexOfChamberTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberTypeId");
                    final int _cursorIndexOfChamberTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "chamberTypeName");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfPracticeDayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "practiceDayCount");
                    final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
                    // getCount sizes the list up front. For example, four matching rows give a
                    // list of capacity 4, which the loop then fills.
                    final List<ProductRecord> _result = new ArrayList<ProductRecord>(_cursor.getCount());
                    // The cursor starts before the first row, so each moveToNext maps exactly one
                    // row. An empty cursor skips the loop and returns the empty list.
                    while (_cursor.moveToNext()) {
                        final ProductRecord _item;
                        // A fresh ProductRecord is created for every row, so the records in the
                        // returned list share no instance.
                        _item = new ProductRecord();
                        final Long _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                        }
                        _item.setRowKey(_tmpId);
                        final Long _tmpId_1;
                        if (_cursor.isNull(_cursorIndexOfId_1)) {
                            _tmpId_1 = null;
                        } else {
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
                        }
                        _item.setBatchKey(_tmpId_1);
                        final Long _tmpDoctorId;
                        if (_cursor.isNull(_cursorIndexOfDoctorId)) {
                            _tmpDoctorId = null;
                        } else {
                            _tmpDoctorId = _cursor.getLong(_cursorIndexOfDoctorId);
                        }
                        _item.setOwnerKey(_tmpDoctorId);
                        final Long _tmpChamberTypeId;
                        if (_cursor.isNull(_cursorIndexOfChamberTypeId)) {
                            _tmpChamberTypeId = null;
                        } else {
                            _tmpChamberTypeId = _cursor.getLong(_cursorIndexOfChamberTypeId);
                        }
                        _item.setParentKey(_tmpChamberTypeId);
                        final String _tmpChamberTypeName;
                        _tmpChamberTypeName = _cursor.getString(_cursorIndexOfChamberTypeName);
                        _item.setLabel(_tmpChamberTypeName);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setDescription(_tmpName);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        _item.setSku(_tmpAddress);
                        final String _tmpPhone;
                        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        _item.setUnitName(_tmpPhone);
                        final Integer _tmpPracticeDayCount;
                        if (_cursor.isNull(_cursorIndexOfPracticeDayCount)) {
                            _tmpPracticeDayCount = null;
                        } else {
                            _tmpPracticeDayCount = _cursor.getInt(_cursorIndexOfPracticeDayCount);
                        }
                        _item.setCount(_tmpPracticeDayCount);
                        final String _tmpRemarks;
                        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
                        _item.setCategory(_tmpRemarks);
                        final Double _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        _item.setPrice(_tmpLatitude);
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        _item.setWeight(_tmpLongitude);
                        final String _tmpImage;
                        _tmpImage = _cursor.getString(_cursorIndexOfImage);
                        _item.setNotes(_tmpImage);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // As in getById, the bound query stays alive between reruns and goes back to the pool
            // only when this callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<Integer> countByDoctorId(Long doctorId) {
        // COUNT(*) yields exactly one row even with no matches. For example, doctorId 7 with three
        // chambers gives 3, and an unknown or null doctorId gives 0.
        final String _sql = "SELECT COUNT(*) FROM chambers WHERE doctorId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (doctorId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, doctorId);
        }

        return this.database.getInvalidationTracker().createLiveData(new String[] {"chambers"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // The count is read from column 0 by position, because the aggregate has no
                    // alias to look up by name.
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

            // Same pool return as the other readers: the one-argument query is released only when
            // the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
