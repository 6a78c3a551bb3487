/*
 * Room-backed store for the doctor_visits table, with each row mapped to an OrderVisit. insert
 * writes one visit through a compiled INSERT OR REPLACE. deleteByDoctorId removes the row whose
 * __id equals the argument. loadAll returns a LiveData list of every row, largest __id first, that
 * refreshes whenever the table changes. The bind code and the row reader pair the same 21 columns
 * with the same OrderVisit properties, and visitDate is stored as a Long in createdAt through
 * DateConverter. Each property therefore reads back from the column it was written to.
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
import app.model2.OrderVisit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DoctorVisitDao extends DoctorVisitDaoBase {
    private final RoomDatabase database;
    /**
     * Holds the compiled insert for all 21 columns and is reused by every call to insert.
     */
    private final EntityInsertionAdapter<OrderVisit> insertionAdapter;
    /**
     * Compiled delete keyed on __id, used by deleteByDoctorId.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    public DoctorVisitDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<OrderVisit>(database) {
            @Override
            public String createQuery() {
                // The column order fixes bind positions 1 to 21 in bind(). A row that collides on
                // a primary or unique key replaces the stored one rather than failing.
                return "INSERT OR REPLACE INTO `doctor_visits` (`__id`,`guid`,`doctorId`,`doctorName`,`createdAt`,`visitTypeId`,`shiftId`,`instituteId`,`instituteName`,`marketId`,`chamberId`,`accompanyWithList`,`productBrandList`,`promisedBrandList`,`giftedProductList`,`sampleProductList`,`ppmProductList`,`journalProductList`,`comment`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, OrderVisit visit) {
                // Each absent property binds SQL NULL. Positions follow createQuery: customerId to
                // __id, customerName to guid, orderId to doctorId and orderCode to doctorName. The
                // reader in loadAll uses the same pairing, so any change here must be mirrored
                // there.
                if (visit.getCustomerId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, visit.getCustomerId());
                }
                if (visit.getCustomerName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, visit.getCustomerName());
                }
                if (visit.getOrderId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, visit.getOrderId());
                }
                if (visit.getOrderCode() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, visit.getOrderCode());
                }
                // visitDate is turned into a Long by DateConverter.toTimestamp and stored in
                // createdAt; a null result from the converter binds NULL.
                Long createdAt = DateConverter.toTimestamp(visit.getVisitDate());
                if (createdAt == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, createdAt);
                }
                // Positions 6 to 11 pair productId with visitTypeId, quantity with shiftId,
                // warehouseId with instituteId, notes with instituteName, count with marketId and
                // statusId with chamberId.
                if (visit.getProductId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, visit.getProductId());
                }
                if (visit.getQuantity() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, visit.getQuantity());
                }
                if (visit.getWarehouseId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, visit.getWarehouseId());
                }
                if (visit.getNotes() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, visit.getNotes());
                }
                if (visit.getCount() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, visit.getCount());
                }
                if (visit.getStatusId() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, visit.getStatusId());
                }
                // Positions 12 to 19 put statusName, address, phone, email, contactName, city,
                // region and remarks, in that order, into the eight text columns from
                // accompanyWithList to comment.
                if (visit.getStatusName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, visit.getStatusName());
                }
                if (visit.getAddress() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, visit.getAddress());
                }
                if (visit.getPhone() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, visit.getPhone());
                }
                if (visit.getEmail() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, visit.getEmail());
                }
                if (visit.getContactName() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, visit.getContactName());
                }
                if (visit.getCity() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, visit.getCity());
                }
                if (visit.getRegion() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, visit.getRegion());
                }
                if (visit.getRemarks() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, visit.getRemarks());
                }
                // Coordinates are bound as doubles, so they keep their fractional part, and a null
                // value is stored as NULL rather than 0.
                if (visit.getLatitude() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindDouble(20, visit.getLatitude());
                }
                if (visit.getLongitude() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindDouble(21, visit.getLongitude());
                }
            }
        };
        // Statement is created but never kept or used
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM doctor_visits";
            }
        };
        // The single parameter is compared with __id, the column bound from customerId.
        deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM doctor_visits where __id == ?";
            }
        };
    }

    /**
     * Deletes the row whose __id equals visitId, which is the value stored from a visit's
     * customerId. A null id binds NULL, and __id == NULL matches no row.
     */
    @Override
    public void deleteByDoctorId(Long visitId) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // The cached compiled statement is reused across calls and must be released in the finally
        // below.
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        if (visitId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, visitId);
        }
        // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls it
        // back.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction ends on every path, so the next caller can acquire it
            // again.
            deleteByIdStatement.release(statement);
        }
    }

    @Override
    public LiveData<List<OrderVisit>> loadAll() {
        // The query takes no parameters, so it is acquired with 0 arguments. ORDER BY __id DESC
        // puts the largest __id first: stored __id values 3, 7 and 5 come back as 7, 5, 3.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `doctor_visits`.`__id` AS `__id`, `doctor_visits`.`guid` AS `guid`, `doctor_visits`.`doctorId` AS `doctorId`, `doctor_visits`.`doctorName` AS `doctorName`, `doctor_visits`.`createdAt` AS `createdAt`, `doctor_visits`.`visitTypeId` AS `visitTypeId`, `doctor_visits`.`shiftId` AS `shiftId`, `doctor_visits`.`instituteId` AS `instituteId`, `doctor_visits`.`instituteName` AS `instituteName`, `doctor_visits`.`marketId` AS `marketId`, `doctor_visits`.`chamberId` AS `chamberId`, `doctor_visits`.`accompanyWithList` AS `accompanyWithList`, `doctor_visits`.`productBrandList` AS `productBrandList`, `doctor_visits`.`promisedBrandList` AS `promisedBrandList`, `doctor_visits`.`giftedProductList` AS `giftedProductList`, `doctor_visits`.`sampleProductList` AS `sampleProductList`, `doctor_visits`.`ppmProductList` AS `ppmProductList`, `doctor_visits`.`journalProductList` AS `journalProductList`, `doctor_visits`.`comment` AS `comment`, `doctor_visits`.`latitude` AS `latitude`, `doctor_visits`.`longitude` AS `longitude` FROM doctor_visits ORDER BY __id DESC",
                0);
        // Room re-runs call() whenever doctor_visits is invalidated while the LiveData is
        // observed; false means the read is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"doctor_visits"}, false, new Callable<List<OrderVisit>>() {
            @Override
            public List<OrderVisit> call() {
                // false asks for no copy of the cursor, and the null signal means the query cannot
                // be cancelled.
                Cursor cursor = DBUtil.query(DoctorVisitDao.this.database, query, false, null);
                List<OrderVisit> list;
                try {
                    // Columns are found by alias once per run; a missing column throws rather than
                    // shifting the whole mapping.
                    int idxLocalId = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idxGuid = CursorUtil.getColumnIndexOrThrow(cursor, "guid");
                    int idxDoctorId = CursorUtil.getColumnIndexOrThrow(cursor, "doctorId");
                    int idxDoctorName = CursorUtil.getColumnIndexOrThrow(cursor, "doctorName");
                    int idxCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int idxVisitTypeId = CursorUtil.getColumnIndexOrThrow(cursor, "visitTypeId");
                    int idxShiftId = CursorUtil.getColumnIndexOrThrow(cursor, "shiftId");
                    int idxInstituteId = CursorUtil.getColumnIndexOrThrow(cursor, "instituteId");
                    int idxInstituteName = CursorUtil.getColumnIndexOrThrow(cursor, "instituteName");
                    int idxMarketId = CursorUtil.getColumnIndexOrThrow(cursor, "marketId");
                    int idxChamberId = CursorUtil.getColumnIndexOrThrow(cursor, "chamberId");
                    int idxAccompanyWithList = CursorUtil.getColumnIndexOrThrow(cursor, "accompanyWithList");
                    int idxProductBrandList = CursorUtil.getColumnIndexOrThrow(cursor, "productBrandList");
                    int idxPromisedBrandList = CursorUtil.getColumnIndexOrThrow(cursor, "promisedBrandList");
                    int idxGiftedProductList = CursorUtil.getColumnIndexOrThrow(cursor, "giftedProductList");
                    int idxSampleProductList = CursorUtil.getColumnIndexOrThrow(cursor, "sampleProductList");
                    int idxPpmProductList = CursorUtil.getColumnIndexOrThrow(cursor, "ppmProductList");
                    int idxJournalProductList = CursorUtil.getColumnIndexOrThrow(cursor, "journalProductList");
                    int idxComment = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
                    int idxLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int idxLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    // Presized to the row count; an empty table gives an empty list, not null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        OrderVisit visit = new OrderVisit();
                        Long localId;
                        // Checked with isNull first because getLong would give 0 for NULL, which
                        // would turn a missing __id into 0.
                        if (cursor.isNull(idxLocalId)) {
                            localId = null;
                        } else {
                            localId = cursor.getLong(idxLocalId);
                        }
                        visit.setCustomerId(localId);
                        // Text columns need no null check, since getString already returns null
                        // for NULL.
                        visit.setCustomerName(cursor.getString(idxGuid));
                        visit.setOrderId(cursor.isNull(idxDoctorId) ? null : Long.valueOf(cursor.getLong(idxDoctorId)));
                        visit.setOrderCode(cursor.getString(idxDoctorName));
                        // A NULL createdAt reaches DateConverter.toCalendar as null, and whatever
                        // the converter returns becomes visitDate.
                        visit.setVisitDate(DateConverter.toCalendar(cursor.isNull(idxCreatedAt) ? null : Long.valueOf(cursor.getLong(idxCreatedAt))));
                        visit.setProductId(cursor.isNull(idxVisitTypeId) ? null : Long.valueOf(cursor.getLong(idxVisitTypeId)));
                        visit.setQuantity(cursor.isNull(idxShiftId) ? null : Long.valueOf(cursor.getLong(idxShiftId)));
                        visit.setWarehouseId(cursor.isNull(idxInstituteId) ? null : Long.valueOf(cursor.getLong(idxInstituteId)));
                        visit.setNotes(cursor.getString(idxInstituteName));
                        visit.setCount(cursor.isNull(idxMarketId) ? null : Long.valueOf(cursor.getLong(idxMarketId)));
                        visit.setStatusId(cursor.isNull(idxChamberId) ? null : Long.valueOf(cursor.getLong(idxChamberId)));
                        visit.setStatusName(cursor.getString(idxAccompanyWithList));
                        visit.setAddress(cursor.getString(idxProductBrandList));
                        visit.setPhone(cursor.getString(idxPromisedBrandList));
                        visit.setEmail(cursor.getString(idxGiftedProductList));
                        visit.setContactName(cursor.getString(idxSampleProductList));
                        visit.setCity(cursor.getString(idxPpmProductList));
                        visit.setRegion(cursor.getString(idxJournalProductList));
                        visit.setRemarks(cursor.getString(idxComment));
                        // getDouble would give 0.0 for NULL, which is a valid coordinate, so the
                        // isNull check keeps an unknown position apart from 0.0.
                        Double latitude;
                        if (cursor.isNull(idxLatitude)) {
                            latitude = null;
                        } else {
                            latitude = cursor.getDouble(idxLatitude);
                        }
                        visit.setLatitude(latitude);
                        Double longitude;
                        if (cursor.isNull(idxLongitude)) {
                            longitude = null;
                        } else {
                            longitude = cursor.getDouble(idxLongitude);
                        }
                        visit.setLongitude(longitude);
                        list.add(visit);
                    }
                } finally {
                    // Closed even when mapping throws, so a failed run does not leak the cursor.
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Writes one visit in its own transaction. Because the statement is INSERT OR REPLACE, a row
     * with the same key is overwritten, and an exception rolls the write back.
     */
    @Override
    public void insert(OrderVisit visit) {
        // Room's check that this blocking write is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(visit);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
