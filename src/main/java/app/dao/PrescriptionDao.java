/*
 * Persists and reads MeetingRecord rows in the prescriptions table through Room, using one fixed
 * order for 23 columns across the insert, update and select statements. The private bindRecord
 * helper fills positions 1 to 23 for both the insert adapter and the update adapter. The update
 * adds the row key at position 24 for its WHERE clause. Insert and delete-by-id each run in their
 * own transaction, and the delete reuses a shared compiled statement. getAll returns a LiveData
 * that re-queries the whole table whenever Room reports it changed, rebuilding every record and
 * turning the stored long back into a calendar through DateConverter.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.DateConverter;
import app.model2.MeetingRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PrescriptionDao implements LinkDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<MeetingRecord> insertionAdapter;
    /**
     * This compiled statement is shared across deleteById calls, and its single placeholder is
     * bound fresh on each call.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    public PrescriptionDao(RoomDatabase database) {
        this.database = database;
        // Because of OR REPLACE, inserting a record whose key matches an existing row replaces
        // that row instead of failing.
        this.insertionAdapter = new EntityInsertionAdapter<MeetingRecord>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `prescriptions` (`__id`,`guid`,`calendar`,`doctorId`,`doctorName`,`chamberId`,`chamberName`,`instituteId`,`instituteName`,`rallaZoId`,`rallaZoName`,`instituteChamberType`,`marketId`,`marketName`,`prescriptionTypeId`,`prescriptionTypeName`,`imageId`,`imagePath`,`imageSavedFromApp`,`productIdList`,`competitorProductIdList`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MeetingRecord value) {
                // Delegating to bindRecord keeps the insert's parameter order the same as its
                // column list: position 1 is __id and position 23 is longitude.
                bindRecord(statement, value);
            }
        };
        // Created but never kept or used.
        new EntityDeletionOrUpdateAdapter<MeetingRecord>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation abort this statement and throw. The 24th
                // placeholder belongs to the WHERE clause and is bound apart from the 23 SET
                // values.
                return "UPDATE OR ABORT `prescriptions` SET `__id` = ?,`guid` = ?,`calendar` = ?,`doctorId` = ?,`doctorName` = ?,`chamberId` = ?,`chamberName` = ?,`instituteId` = ?,`instituteName` = ?,`rallaZoId` = ?,`rallaZoName` = ?,`instituteChamberType` = ?,`marketId` = ?,`marketName` = ?,`prescriptionTypeId` = ?,`prescriptionTypeName` = ?,`imageId` = ?,`imagePath` = ?,`imageSavedFromApp` = ?,`productIdList` = ?,`competitorProductIdList` = ?,`latitude` = ?,`longitude` = ? WHERE `__id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MeetingRecord value) {
                // Positions 1 to 23 carry the SET values, and the same getOwnerKey value is bound
                // again at 24. A record with key 7 therefore becomes SET __id = 7 ... WHERE __id =
                // 7, which rewrites that row in place.
                bindRecord(statement, value);
                if (value.getOwnerKey() == null) {
                    // With a null key the clause reads WHERE __id = NULL, which is never true in
                    // SQL, so no row is updated.
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, value.getOwnerKey());
                }
            }
        };
        // Created but never kept or used.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM prescriptions";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM prescriptions WHERE __id=?";
            }
        };
    }

    @Override
    public void insert(MeetingRecord record) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // A single record is written in its own transaction. If the insert throws, the
            // transaction is not marked successful, endTransaction rolls it back and the exception
            // reaches the caller.
            insertionAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteById(Long id) {
        database.assertNotMainThread();
        // The statement is acquired before binding so the id lands on the instance that executes.
        // The finally block releases it after the transaction ends, even if the delete throws.
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        if (id == null) {
            // A null id binds NULL. Because __id = NULL is never true in SQL, the call deletes
            // nothing.
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(statement);
        }
    }

    @Override
    public LiveData<List<MeetingRecord>> getAll() {
        final String sql = "SELECT `prescriptions`.`__id` AS `__id`, `prescriptions`.`guid` AS `guid`, `prescriptions`.`calendar` AS `calendar`, `prescriptions`.`doctorId` AS `doctorId`, `prescriptions`.`doctorName` AS `doctorName`, `prescriptions`.`chamberId` AS `chamberId`, `prescriptions`.`chamberName` AS `chamberName`, `prescriptions`.`instituteId` AS `instituteId`, `prescriptions`.`instituteName` AS `instituteName`, `prescriptions`.`rallaZoId` AS `rallaZoId`, `prescriptions`.`rallaZoName` AS `rallaZoName`, `prescriptions`.`instituteChamberType` AS `instituteChamberType`, `prescriptions`.`marketId` AS `marketId`, `prescriptions`.`marketName` AS `marketName`, `prescriptions`.`prescriptionTypeId` AS `prescriptionTypeId`, `prescriptions`.`prescriptionTypeName` AS `prescriptionTypeName`, `prescriptions`.`imageId` AS `imageId`, `prescriptions`.`imagePath` AS `imagePath`, `prescriptions`.`imageSavedFromApp` AS `imageSavedFromApp`, `prescriptions`.`productIdList` AS `productIdList`, `prescriptions`.`competitorProductIdList` AS `competitorProductIdList`, `prescriptions`.`latitude` AS `latitude`, `prescriptions`.`longitude` AS `longitude` FROM prescriptions";
        // The zero-argument query comes from Room's pool and goes back only in finalize, when the
        // callable is collected.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        // While the LiveData is observed, Room re-runs the callable off the main thread each time
        // prescriptions is invalidated. The false flag runs it outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"prescriptions"}, false, new Callable<List<MeetingRecord>>() {
            @Override
            public List<MeetingRecord> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Indexes i0 to i22 are resolved by alias once per run and follow the SELECT's
                    // column order. A missing alias throws instead of silently reading the wrong
                    // column.
                    int i0 = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int i1 = CursorUtil.getColumnIndexOrThrow(cursor, "guid");
                    int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "calendar");
                    int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "doctorId");
                    int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "doctorName");
                    int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "chamberId");
                    int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "chamberName");
                    int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "instituteId");
                    int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "instituteName");
                    int i9 = CursorUtil.getColumnIndexOrThrow(cursor, "rallaZoId");
                    int i10 = CursorUtil.getColumnIndexOrThrow(cursor, "rallaZoName");
                    int i11 = CursorUtil.getColumnIndexOrThrow(cursor, "instituteChamberType");
                    int i12 = CursorUtil.getColumnIndexOrThrow(cursor, "marketId");
                    int i13 = CursorUtil.getColumnIndexOrThrow(cursor, "marketName");
                    int i14 = CursorUtil.getColumnIndexOrThrow(cursor, "prescriptionTypeId");
                    int i15 = CursorUtil.getColumnIndexOrThrow(cursor, "prescriptionTypeName");
                    int i16 = CursorUtil.getColumnIndexOrThrow(cursor, "imageId");
                    int i17 = CursorUtil.getColumnIndexOrThrow(cursor, "imagePath");
                    int i18 = CursorUtil.getColumnIndexOrThrow(cursor, "imageSavedFromApp");
                    int i19 = CursorUtil.getColumnIndexOrThrow(cursor, "productIdList");
                    int i20 = CursorUtil.getColumnIndexOrThrow(cursor, "competitorProductIdList");
                    int i21 = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int i22 = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    List<MeetingRecord> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        MeetingRecord record = new MeetingRecord();
                        // v0 is reused for every nullable long column. Each column is checked with
                        // isNull first, because getLong returns 0 for NULL and a stored NULL would
                        // otherwise read back as zero.
                        Long v0 = cursor.isNull(i0) ? null : cursor.getLong(i0);
                        record.setOwnerKey(v0);
                        record.setTitle(cursor.getString(i1));
                        v0 = cursor.isNull(i2) ? null : cursor.getLong(i2);
                        // The calendar column holds the long written through
                        // DateConverter.toTimestamp. A NULL column passes null on to
                        // DateConverter.toCalendar.
                        record.setStartDate(DateConverter.toCalendar(v0));
                        v0 = cursor.isNull(i3) ? null : cursor.getLong(i3);
                        record.setParentKey(v0);
                        record.setLabel(cursor.getString(i4));
                        v0 = cursor.isNull(i5) ? null : cursor.getLong(i5);
                        record.setRowKey(v0);
                        record.setCode(cursor.getString(i6));
                        v0 = cursor.isNull(i7) ? null : cursor.getLong(i7);
                        record.setBatchKey(v0);
                        record.setNote(cursor.getString(i8));
                        v0 = cursor.isNull(i9) ? null : cursor.getLong(i9);
                        record.setSerialKey(v0);
                        record.setVenue(cursor.getString(i10));
                        record.setHost(cursor.getString(i11));
                        v0 = cursor.isNull(i12) ? null : cursor.getLong(i12);
                        record.setStartKey(v0);
                        record.setReference(cursor.getString(i13));
                        v0 = cursor.isNull(i14) ? null : cursor.getLong(i14);
                        record.setSequence(v0);
                        record.setRegion(cursor.getString(i15));
                        v0 = cursor.isNull(i16) ? null : cursor.getLong(i16);
                        record.setCount(v0);
                        record.setEmail(cursor.getString(i17));
                        // imageSavedFromApp reads back as null for NULL, false for 0 and true for
                        // any other integer, mirroring the 1 or 0 that bindRecord writes.
                        Integer v1 = cursor.isNull(i18) ? null : cursor.getInt(i18);
                        record.setOpen(v1 == null ? null : v1 != 0);
                        record.setCategory(cursor.getString(i19));
                        record.setSummary(cursor.getString(i20));
                        // latitude and longitude come back as doubles into setDiscount and
                        // setCost. A NULL stays null instead of becoming 0.0.
                        Double v2 = cursor.isNull(i21) ? null : cursor.getDouble(i21);
                        record.setDiscount(v2);
                        v2 = cursor.isNull(i22) ? null : cursor.getDouble(i22);
                        record.setCost(v2);
                        result.add(record);
                    }
                    return result;
                } finally {
                    // Closing in finally frees the cursor even if building a record throws.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // This returns the pooled query only after the LiveData's callable becomes
                // unreachable.
                query.release();
            }
        });
    }

    /**
     * Binds the 23 columns of a prescription row in the order of the column lists above.
     */
    private static void bindRecord(SupportSQLiteStatement statement, MeetingRecord value) {
        // Every column follows the same pattern: a null getter binds NULL, and any other value
        // binds as a long for ids, a string for text or a double for coordinates.
        if (value.getOwnerKey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, value.getOwnerKey());
        }
        if (value.getTitle() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getTitle());
        }
        // The start date is turned into a long by DateConverter.toTimestamp and stored at position
        // 3. Whenever the converter returns null, the column gets NULL.
        Long timestamp = DateConverter.toTimestamp(value.getStartDate());
        if (timestamp == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, timestamp);
        }
        if (value.getParentKey() == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, value.getParentKey());
        }
        if (value.getLabel() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getLabel());
        }
        if (value.getRowKey() == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, value.getRowKey());
        }
        if (value.getCode() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, value.getCode());
        }
        if (value.getBatchKey() == null) {
            statement.bindNull(8);
        } else {
            statement.bindLong(8, value.getBatchKey());
        }
        if (value.getNote() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, value.getNote());
        }
        if (value.getSerialKey() == null) {
            statement.bindNull(10);
        } else {
            statement.bindLong(10, value.getSerialKey());
        }
        if (value.getVenue() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, value.getVenue());
        }
        if (value.getHost() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, value.getHost());
        }
        if (value.getStartKey() == null) {
            statement.bindNull(13);
        } else {
            statement.bindLong(13, value.getStartKey());
        }
        if (value.getReference() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, value.getReference());
        }
        if (value.getSequence() == null) {
            statement.bindNull(15);
        } else {
            statement.bindLong(15, value.getSequence());
        }
        if (value.getRegion() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, value.getRegion());
        }
        if (value.getCount() == null) {
            statement.bindNull(17);
        } else {
            statement.bindLong(17, value.getCount());
        }
        if (value.getEmail() == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, value.getEmail());
        }
        // The tri-state flag binds null as NULL, true as 1 and false as 0, so getAll can restore
        // all three states.
        Integer open = value.getOpen() == null ? null : value.getOpen() ? 1 : 0;
        if (open == null) {
            statement.bindNull(19);
        } else {
            statement.bindLong(19, open);
        }
        if (value.getCategory() == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, value.getCategory());
        }
        if (value.getSummary() == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, value.getSummary());
        }
        // Discount and cost fill the last two positions, 22 and 23, as doubles. The update
        // adapter's key follows at 24, so adding a column here shifts that key's position.
        if (value.getDiscount() == null) {
            statement.bindNull(22);
        } else {
            statement.bindDouble(22, value.getDiscount());
        }
        if (value.getCost() == null) {
            statement.bindNull(23);
        } else {
            statement.bindDouble(23, value.getCost());
        }
    }
}
