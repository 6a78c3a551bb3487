/*
 * Stores and reads doctor_product_brands rows as CountedRecord, with one projection that returns
 * only a brand's id and name as MemberRecord. Writes borrow the prepared insert adapter or a
 * shared delete statement, run it inside a Room transaction and release it in a finally block, so
 * each call commits or rolls back as a whole. Each read is a LiveData that Room re-runs on every
 * change to doctor_product_brands. Each one holds a bound RoomSQLiteQuery that goes back to its
 * pool when the callable is finalized.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.model2.CountedRecord;
import app.model2.MemberRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DoctorProductBrandDao extends DoctorProductBrandDaoBase {
    private final RoomDatabase db;
    /**
     * Reused for every insertAll call; it binds one CountedRecord per execution.
     */
    private final EntityInsertionAdapter<CountedRecord> insertionAdapter;
    private final SharedSQLiteStatement clearAllStatement;
    private final SharedSQLiteStatement deleteByDoctorStatement;

    public DoctorProductBrandDao(final RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<CountedRecord>(roomDatabase) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that clashes with an existing one on a primary key
                // or unique constraint replaces it instead of raising an error.
                return "INSERT OR REPLACE INTO `doctor_product_brands` (`__id`,`id`,`doctorId`,`productBrandId`,`productBrandName`,`priority`) VALUES (?,?,?,?,?,?)";
            }

            // Slots are 1-based and follow the column list in createQuery: rowId to __id, ownerId
            // to id, parentId to doctorId, groupId to productBrandId, label to productBrandName,
            // count to priority. A null field binds SQL NULL instead of a value.
            @Override
            public void bind(final SupportSQLiteStatement statement, final CountedRecord value) {
                if (value.getRowId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getRowId());
                }
                if (value.getOwnerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getOwnerId());
                }
                if (value.getParentId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getParentId());
                }
                if (value.getGroupId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getGroupId());
                }
                if (value.getLabel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getLabel());
                }
                if (value.getCount() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getCount());
                }
            }
        };
        this.clearAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM doctor_product_brands";
            }
        };
        this.deleteByDoctorStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM doctor_product_brands WHERE doctorId=?";
            }
        };
    }

    @Override
    public void insertAll(final List<CountedRecord> list) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The whole list is inserted inside one transaction, so a failure on any record leaves
            // none written. An empty list commits nothing.
            this.insertionAdapter.insert(list);
            this.db.setTransactionSuccessful();
        } finally {
            // Without setTransactionSuccessful having run, ending the transaction rolls back every
            // row inserted so far.
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteByDoctor(final Long value) {
        this.db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released only after endTransaction in the finally,
        // so the shared statement returns for reuse even on failure.
        final SupportSQLiteStatement acquire = this.deleteByDoctorStatement.acquire();
        // A null id binds NULL, and doctorId=NULL never matches in SQL, so null removes no rows.
        if (value == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, value);
        }
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByDoctorStatement.release(acquire);
        }
    }

    @Override
    public void clearAll() {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = this.clearAllStatement.acquire();
        this.db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.clearAllStatement.release(acquire);
        }
    }

    @Override
    public void replaceForDoctor(final Long value, final List<CountedRecord> list) {
        // The base-class replaceForDoctor runs inside this single transaction, so its steps either
        // all commit or all roll back if it throws.
        this.db.beginTransaction();
        try {
            super.replaceForDoctor(value, list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public LiveData<List<MemberRecord>> getProductBrandsForDoctor(final Long value) {
        // Only two columns are selected, aliased as id and name, and each row becomes a
        // MemberRecord: id fills parentKey and name fills label. No other setters are called.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT dpb.productBrandId AS id, dpb.productBrandName AS name FROM doctor_product_brands AS dpb WHERE doctorId =?", 1);
        if (value == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, value);
        }
        // Re-run whenever doctor_product_brands changes. The false flag keeps call off Room's
        // transaction executor.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"doctor_product_brands"}, false, new Callable<List<MemberRecord>>() {
            @Override
            public List<MemberRecord> call() {
                final Cursor query = DBUtil.query(DoctorProductBrandDao.this.db, acquire, false, null);
                try {
                    final int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    final int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    // Sized from getCount. A doctor with no brands yields an empty list rather
                    // than null.
                    final List<MemberRecord> list = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        final MemberRecord memberRecord = new MemberRecord();
                        memberRecord.setParentKey(query.isNull(columnIndex) ? null : query.getLong(columnIndex));
                        memberRecord.setLabel(query.getString(columnIndex2));
                        list.add(memberRecord);
                    }
                    return list;
                } finally {
                    query.close();
                }
            }

            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public LiveData<List<CountedRecord>> getBrandsForDoctor(final Long value) {
        // Rows are ordered by priority, then by name when priorities are equal. For example,
        // priorities 2, 1, 1 with names C, B, A come back as A(1), B(1), C(2). In SQLite, NULL
        // priorities sort first in ascending order.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `doctor_product_brands`.`__id` AS `__id`, `doctor_product_brands`.`id` AS `id`, `doctor_product_brands`.`doctorId` AS `doctorId`, `doctor_product_brands`.`productBrandId` AS `productBrandId`, `doctor_product_brands`.`productBrandName` AS `productBrandName`, `doctor_product_brands`.`priority` AS `priority` FROM doctor_product_brands WHERE doctorId =? ORDER BY priority ASC, productBrandName ASC", 1);
        if (value == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, value);
        }
        return this.db.getInvalidationTracker().createLiveData(new String[]{"doctor_product_brands"}, false, new Callable<List<CountedRecord>>() {
            @Override
            public List<CountedRecord> call() {
                final Cursor query = DBUtil.query(DoctorProductBrandDao.this.db, acquire, false, null);
                try {
                    final int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "__id");
                    final int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "id");
                    final int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "doctorId");
                    final int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "productBrandId");
                    final int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "productBrandName");
                    final int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "priority");
                    final List<CountedRecord> list = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        final CountedRecord countedRecord = new CountedRecord();
                        countedRecord.setRowId(query.isNull(columnIndex) ? null : query.getLong(columnIndex));
                        countedRecord.setOwnerId(query.isNull(columnIndex2) ? null : query.getLong(columnIndex2));
                        countedRecord.setParentId(query.isNull(columnIndex3) ? null : query.getLong(columnIndex3));
                        countedRecord.setGroupId(query.isNull(columnIndex4) ? null : query.getLong(columnIndex4));
                        countedRecord.setLabel(query.getString(columnIndex5));
                        // priority is read with getInt into an Integer. The isNull check keeps a
                        // NULL priority as null instead of 0.
                        countedRecord.setCount(query.isNull(columnIndex6) ? null : query.getInt(columnIndex6));
                        list.add(countedRecord);
                    }
                    return list;
                } finally {
                    query.close();
                }
            }

            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public LiveData<Integer> countByDoctor(final Long value) {
        // COUNT(*) returns one row even when nothing matches, so an unknown or null doctor id
        // gives 0.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM doctor_product_brands WHERE doctorId=?", 1);
        if (value == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, value);
        }
        return this.db.getInvalidationTracker().createLiveData(new String[]{"doctor_product_brands"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor query = DBUtil.query(DoctorProductBrandDao.this.db, acquire, false, null);
                try {
                    // value stays null only if the cursor has no first row or its single cell is
                    // NULL. Otherwise it is the count from column 0.
                    Integer value = null;
                    if (query.moveToFirst()) {
                        if (!query.isNull(0)) {
                            value = query.getInt(0);
                        }
                    }
                    return value;
                } finally {
                    query.close();
                }
            }

            // The pooled query is released only when the callable is garbage-collected, because
            // the LiveData may re-run it until then.
            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }
}
