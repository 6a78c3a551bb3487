/*
 * Persists PeriodRecord rows in the doctor_markets table through Room and returns them as LiveData
 * lists filtered by doctor, or by doctor and institute through a join with institute_markets. The
 * constructor prepares one insert adapter and two shared delete statements. Each write method
 * opens its own transaction, and replaceByDoctorId wraps the inherited delete-then-insert in an
 * outer one so both steps commit together. Both readers use the same column-to-field mapping,
 * turning NULL columns into null fields and the integer topDoctor column into a Boolean.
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

import app.model2.PeriodRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DoctorMarketDaoImpl extends DoctorMarketDao {
    private final RoomDatabase __db;

    /**
     * Binds ten fields in column order: rowId to __id, parentId to id, ownerId to doctorId,
     * batchId to marketId, code to marketCode, label to marketName, startId to categoryId, endId
     * to averagePrescriptionCount, note to categoryName and closed to topDoctor. INSERT OR REPLACE
     * overwrites a stored row on a key conflict.
     */
    private final EntityInsertionAdapter<PeriodRecord> __insertionAdapterOfPeriodRecord;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Deletes only one doctor's rows; replaceByDoctorId reaches it through the inherited
     * deleteByDoctorId call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByDoctorId;

    /**
     * Only builds the statement objects; their SQL is compiled when a statement is first acquired
     * by a write.
     */
    public DoctorMarketDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPeriodRecord = new EntityInsertionAdapter<PeriodRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `doctor_markets` (`__id`,`id`,`doctorId`,`marketId`,`marketCode`,`marketName`,`categoryId`,`averagePrescriptionCount`,`categoryName`,`topDoctor`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final PeriodRecord entity) {
                // Each nullable field is bound as NULL or as its value; bindLong needs a
                // primitive, so passing a null Long straight through would throw on unboxing.
                if (entity.getRowId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getRowId());
                }
                if (entity.getParentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getParentId());
                }
                if (entity.getOwnerId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getOwnerId());
                }
                if (entity.getBatchId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getBatchId());
                }
                if (entity.getCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getCode());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getLabel());
                }
                if (entity.getStartId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.getStartId());
                }
                if (entity.getEndId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.getEndId());
                }
                if (entity.getNote() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getNote());
                }
                // topDoctor is stored as 1/0, or NULL when unset
                final Integer _tmp;
                if (entity.getClosed() == null) {
                    _tmp = null;
                } else {
                    _tmp = entity.getClosed() ? 1 : 0;
                }
                if (_tmp == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, _tmp);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM doctor_markets";
                return _query;
            }
        };
        // The doctor id placeholder is left open here and bound on each call in deleteByDoctorId
        // after the statement is acquired.
        this.__preparedStmtOfDeleteByDoctorId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM doctor_markets WHERE doctorId=?";
                return _query;
            }
        };
    }

    @Override
    public void deleteByDoctorId(final Long doctorId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDoctorId.acquire();
        // A null doctorId binds NULL, and since doctorId = NULL is never true in SQL, the delete
        // then removes no rows.
        if (doctorId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, doctorId);
        }
        // The delete commits only when setTransactionSuccessful is reached; the shared statement
        // goes back for reuse in finally either way.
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
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Clears every doctor's rows at once; on an empty table the delete simply affects zero
        // rows.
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
    public void replaceByDoctorId(final Long doctorId, final List<PeriodRecord> rows) {
        // Delete and re-insert run inside a single transaction.
        __db.beginTransaction();
        // deleteByDoctorId and insertAll begin their own transactions, which nest inside this one,
        // so an exception in insertAll also undoes the delete and the doctor's old rows remain.
        try {
            super.replaceByDoctorId(doctorId, rows);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<PeriodRecord>> getByDoctorId(final Long doctorId) {
        final String _sql = "SELECT `doctor_markets`.`__id` AS `__id`, `doctor_markets`.`id` AS `id`, `doctor_markets`.`doctorId` AS `doctorId`, `doctor_markets`.`marketId` AS `marketId`, `doctor_markets`.`marketCode` AS `marketCode`, `doctor_markets`.`marketName` AS `marketName`, `doctor_markets`.`categoryId` AS `categoryId`, `doctor_markets`.`averagePrescriptionCount` AS `averagePrescriptionCount`, `doctor_markets`.`categoryName` AS `categoryName`, `doctor_markets`.`topDoctor` AS `topDoctor` FROM doctor_markets WHERE doctorId=?";
        // One bind slot for the doctor id; a null id matches nothing under SQL equality, so the
        // LiveData emits an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (doctorId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, doctorId);
        }
        // Only changes to doctor_markets rerun the query; the false flag keeps each run outside a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"doctor_markets"}, false, new Callable<List<PeriodRecord>>() {
            @Override
            public List<PeriodRecord> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column indexes are looked up once per run, before the row loop; a missing
                    // column throws IllegalArgumentException instead of reading the wrong field.
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
                    final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marketCode");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
                    final int _cursorIndexOfStartId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfEndId = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePrescriptionCount");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "topDoctor");
                    // Capacity comes from the row count, so the list does not grow while it fills.
                    final List<PeriodRecord> _result = new ArrayList<PeriodRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PeriodRecord _item;
                        final Long _tmpRowId;
                        // Each Long is checked with isNull first because the value getLong gives
                        // for NULL depends on the cursor implementation; this keeps a NULL as a
                        // null field.
                        if (_cursor.isNull(_cursorIndexOfRowId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                        }
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final Long _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
                        }
                        final Long _tmpBatchId;
                        if (_cursor.isNull(_cursorIndexOfBatchId)) {
                            _tmpBatchId = null;
                        } else {
                            _tmpBatchId = _cursor.getLong(_cursorIndexOfBatchId);
                        }
                        final Long _tmpStartId;
                        if (_cursor.isNull(_cursorIndexOfStartId)) {
                            _tmpStartId = null;
                        } else {
                            _tmpStartId = _cursor.getLong(_cursorIndexOfStartId);
                        }
                        final Long _tmpEndId;
                        if (_cursor.isNull(_cursorIndexOfEndId)) {
                            _tmpEndId = null;
                        } else {
                            _tmpEndId = _cursor.getLong(_cursorIndexOfEndId);
                        }
                        // topDoctor is read through an Integer so NULL stays null; any nonzero
                        // value becomes true, so 1 gives true, 0 gives false and 2 would also give
                        // true.
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfClosed)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfClosed);
                        }
                        final Boolean _tmpClosed;
                        if (_tmp == null) {
                            _tmpClosed = null;
                        } else {
                            _tmpClosed = _tmp != 0;
                        }
                        // The record is built with its no-argument constructor and filled through
                        // setters in the same field order as the insert binding.
                        _item = new PeriodRecord();
                        _item.setRowId(_tmpRowId);
                        _item.setParentId(_tmpParentId);
                        _item.setOwnerId(_tmpOwnerId);
                        _item.setBatchId(_tmpBatchId);
                        _item.setCode(_cursor.getString(_cursorIndexOfCode));
                        _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
                        _item.setStartId(_tmpStartId);
                        _item.setEndId(_tmpEndId);
                        _item.setNote(_cursor.getString(_cursorIndexOfNote));
                        _item.setClosed(_tmpClosed);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query object stays alive with the callable for reruns and is released only
                // when the callable is garbage-collected.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<PeriodRecord>> getByDoctorAndInstitute(final Long doctorId,
            final Long instituteId) {
        // The LEFT JOIN keeps doctor_markets rows with no matching market in institute_markets,
        // but im.instituteId is NULL for those, so the WHERE test drops them and only markets
        // linked to the given institute remain. A market linked to that institute by several
        // institute_markets rows appears once per link.
        final String _sql = "SELECT `dm`.`__id`, `dm`.`id`, `dm`.`doctorId`, `dm`.`marketId`, `dm`.`marketCode`, `dm`.`marketName`, `dm`.`categoryId`, `dm`.`averagePrescriptionCount`, `dm`.`categoryName`, `dm`.`topDoctor` FROM doctor_markets dm LEFT JOIN institute_markets im ON dm.marketId = im.marketId WHERE dm.doctorId = ? AND im.instituteId = ?";
        // Two bind slots: doctor id first and institute id second, matching the order of the
        // placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (doctorId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, doctorId);
        }
        _argIndex = 2;
        if (instituteId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, instituteId);
        }
        // Both joined tables are watched, so a change to either one reruns the query and emits a
        // fresh list.
        return __db.getInvalidationTracker().createLiveData(new String[] {"doctor_markets", "institute_markets"}, false, new Callable<List<PeriodRecord>>() {
            @Override
            public List<PeriodRecord> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The mapping below repeats the one in getByDoctorId, so a change to the
                    // column list has to be made in both readers.
                    final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "doctorId");
                    final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "marketId");
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "marketCode");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "marketName");
                    final int _cursorIndexOfStartId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    final int _cursorIndexOfEndId = CursorUtil.getColumnIndexOrThrow(_cursor, "averagePrescriptionCount");
                    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
                    final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "topDoctor");
                    // No match, including a null id on either side, yields an empty list rather
                    // than null.
                    final List<PeriodRecord> _result = new ArrayList<PeriodRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final PeriodRecord _item;
                        final Long _tmpRowId;
                        if (_cursor.isNull(_cursorIndexOfRowId)) {
                            _tmpRowId = null;
                        } else {
                            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                        }
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final Long _tmpOwnerId;
                        if (_cursor.isNull(_cursorIndexOfOwnerId)) {
                            _tmpOwnerId = null;
                        } else {
                            _tmpOwnerId = _cursor.getLong(_cursorIndexOfOwnerId);
                        }
                        final Long _tmpBatchId;
                        if (_cursor.isNull(_cursorIndexOfBatchId)) {
                            _tmpBatchId = null;
                        } else {
                            _tmpBatchId = _cursor.getLong(_cursorIndexOfBatchId);
                        }
                        final Long _tmpStartId;
                        if (_cursor.isNull(_cursorIndexOfStartId)) {
                            _tmpStartId = null;
                        } else {
                            _tmpStartId = _cursor.getLong(_cursorIndexOfStartId);
                        }
                        final Long _tmpEndId;
                        if (_cursor.isNull(_cursorIndexOfEndId)) {
                            _tmpEndId = null;
                        } else {
                            _tmpEndId = _cursor.getLong(_cursorIndexOfEndId);
                        }
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfClosed)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfClosed);
                        }
                        final Boolean _tmpClosed;
                        if (_tmp == null) {
                            _tmpClosed = null;
                        } else {
                            _tmpClosed = _tmp != 0;
                        }
                        _item = new PeriodRecord();
                        _item.setRowId(_tmpRowId);
                        _item.setParentId(_tmpParentId);
                        _item.setOwnerId(_tmpOwnerId);
                        _item.setBatchId(_tmpBatchId);
                        _item.setCode(_cursor.getString(_cursorIndexOfCode));
                        _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
                        _item.setStartId(_tmpStartId);
                        _item.setEndId(_tmpEndId);
                        _item.setNote(_cursor.getString(_cursorIndexOfNote));
                        _item.setClosed(_tmpClosed);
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

    @Override
    public void insertAll(final List<PeriodRecord> records) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter executes one insert per record inside this transaction, so a failure on
            // any record rolls back all of them; an empty list commits nothing.
            __insertionAdapterOfPeriodRecord.insert(records);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
