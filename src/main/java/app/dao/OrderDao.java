/*
 * Persists EventRecord objects as rows of the orders table and reads them back as a LiveData list
 * ordered by descending __id. The constructor prepares an INSERT OR REPLACE adapter and a shared
 * delete-by-id statement. insert and deleteById each wrap one of these in a transaction, and
 * getAll's query reruns whenever the orders table changes. Three date fields pass through
 * DateConverter as Long timestamps in both directions, so a date is stored as a number and rebuilt
 * on read.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.converter.DateConverter;
import app.model2.EventRecord;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class OrderDao extends ChannelDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<EventRecord> insertionAdapter;
    private final SharedSQLiteStatement deleteByIdStatement;

    public OrderDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<EventRecord>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `orders` (`__id`,`guid`,`createdAt`,`chemistId`,`chemistName`,`marketId`,`detailsJson`,`adjustment`,`total`,`campaignList`,`deliveryDate`,`paymentType`,`collectionDate`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, EventRecord current) {
                if (current.getOwnerKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, current.getOwnerKey());
                }
                if (current.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, current.getTitle());
                }
                // The start date is converted to a Long first and a null result binds NULL. The
                // end date (deliveryDate, position 11) and created date (collectionDate, position
                // 13) follow the same pattern below.
                Long createdAt = DateConverter.toTimestamp(current.getStartDate());
                if (createdAt == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, createdAt);
                }
                if (current.getParentKey() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, current.getParentKey());
                }
                if (current.getLabel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, current.getLabel());
                }
                if (current.getRowKey() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, current.getRowKey());
                }
                if (current.getCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, current.getCode());
                }
                // Amounts bind as double values, and a null Double binds NULL rather than 0, so a
                // missing adjustment stays distinguishable from a zero one.
                if (current.getAmount() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, current.getAmount());
                }
                if (current.getDiscount() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindDouble(9, current.getDiscount());
                }
                if (current.getNote() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, current.getNote());
                }
                Long deliveryDate = DateConverter.toTimestamp(current.getEndDate());
                if (deliveryDate == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, deliveryDate);
                }
                if (current.getVenue() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, current.getVenue());
                }
                Long collectionDate = DateConverter.toTimestamp(current.getCreatedDate());
                if (collectionDate == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, collectionDate);
                }
                if (current.getCost() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindDouble(14, current.getCost());
                }
                if (current.getBudget() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindDouble(15, current.getBudget());
                }
            }
        };
        // The delete-all statement is created but never kept.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM orders";
            }
        };
        deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A comparison with NULL is never true in SQL, so deleteById(null) binds NULL here
                // and deletes no rows.
                return "DELETE FROM orders where __id == ?";
            }
        };
    }

    @Override
    public void deleteById(Long id) {
        database.assertNotSuspendingTransaction();
        // Every call shares this compiled statement, so the id must be bound after acquire and
        // before execute, and the statement is released in finally even if the delete throws.
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, id);
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Only reaching setTransactionSuccessful commits the delete at endTransaction; an
            // exception skips it and the delete is rolled back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(statement);
        }
    }

    @Override
    public LiveData<List<EventRecord>> getAll() {
        // ORDER BY __id DESC returns the highest local id first: rows stored with __id 3, 1 and 2
        // come back as 3, 2, 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `orders`.`__id` AS `__id`, `orders`.`guid` AS `guid`, `orders`.`createdAt` AS `createdAt`, `orders`.`chemistId` AS `chemistId`, `orders`.`chemistName` AS `chemistName`, `orders`.`marketId` AS `marketId`, `orders`.`detailsJson` AS `detailsJson`, `orders`.`adjustment` AS `adjustment`, `orders`.`total` AS `total`, `orders`.`campaignList` AS `campaignList`, `orders`.`deliveryDate` AS `deliveryDate`, `orders`.`paymentType` AS `paymentType`, `orders`.`collectionDate` AS `collectionDate`, `orders`.`latitude` AS `latitude`, `orders`.`longitude` AS `longitude` FROM orders ORDER BY __id DESC",
                0);
        // Naming orders lets the invalidation tracker rerun call() after any write to that table,
        // so insert or deleteById through this class pushes a fresh list to observers; false means
        // no transaction is opened for the read.
        return database.getInvalidationTracker().createLiveData(new String[]{"orders"}, false, new Callable<List<EventRecord>>() {
            @Override
            public List<EventRecord> call() {
                Cursor cursor = DBUtil.query(OrderDao.this.database, query, false, null);
                List<EventRecord> list;
                try {
                    // Column indices are looked up once per query rather than per row;
                    // getColumnIndexOrThrow throws if the select list ever stops providing a
                    // column.
                    int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int guidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "guid");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
                    int chemistIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chemistId");
                    int chemistNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chemistName");
                    int marketIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "marketId");
                    int detailsJsonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailsJson");
                    int adjustmentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adjustment");
                    int totalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total");
                    int campaignListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "campaignList");
                    int deliveryDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deliveryDate");
                    int paymentTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "paymentType");
                    int collectionDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collectionDate");
                    int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    // Sizing the list by getCount avoids regrowth; an empty table yields an empty
                    // list, not null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        EventRecord current = new EventRecord();
                        Long localId;
                        // NULL is tested before reading because a numeric getter may read NULL as
                        // 0, which would turn a missing id into id 0.
                        if (cursor.isNull(localIdIndex)) {
                            localId = null;
                        } else {
                            localId = cursor.getLong(localIdIndex);
                        }
                        current.setOwnerKey(localId);
                        current.setTitle(cursor.getString(guidIndex));
                        // Timestamps go back through DateConverter.toCalendar, with NULL columns
                        // passed on as null, mirroring the conversion done when binding.
                        current.setStartDate(DateConverter.toCalendar(cursor.isNull(createdAtIndex) ? null : Long.valueOf(cursor.getLong(createdAtIndex))));
                        current.setParentKey(cursor.isNull(chemistIdIndex) ? null : Long.valueOf(cursor.getLong(chemistIdIndex)));
                        current.setLabel(cursor.getString(chemistNameIndex));
                        current.setRowKey(cursor.isNull(marketIdIndex) ? null : Long.valueOf(cursor.getLong(marketIdIndex)));
                        current.setCode(cursor.getString(detailsJsonIndex));
                        current.setAmount(cursor.isNull(adjustmentIndex) ? null : Double.valueOf(cursor.getDouble(adjustmentIndex)));
                        current.setDiscount(cursor.isNull(totalIndex) ? null : Double.valueOf(cursor.getDouble(totalIndex)));
                        current.setNote(cursor.getString(campaignListIndex));
                        current.setEndDate(DateConverter.toCalendar(cursor.isNull(deliveryDateIndex) ? null : Long.valueOf(cursor.getLong(deliveryDateIndex))));
                        current.setVenue(cursor.getString(paymentTypeIndex));
                        current.setCreatedDate(DateConverter.toCalendar(cursor.isNull(collectionDateIndex) ? null : Long.valueOf(cursor.getLong(collectionDateIndex))));
                        // The latitude column fills setCost and longitude fills setBudget,
                        // matching bind positions 14 and 15, so both values survive the round
                        // trip.
                        Double latitude;
                        if (cursor.isNull(latitudeIndex)) {
                            latitude = null;
                        } else {
                            latitude = cursor.getDouble(latitudeIndex);
                        }
                        current.setCost(latitude);
                        Double longitude;
                        if (cursor.isNull(longitudeIndex)) {
                            longitude = null;
                        } else {
                            longitude = cursor.getDouble(longitudeIndex);
                        }
                        current.setBudget(longitude);
                        list.add(current);
                    }
                } finally {
                    // Closing in finally frees the cursor even when a missing column makes an
                    // index lookup throw.
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // The pooled query is released only once this callable is garbage-collected,
                // because the LiveData can rerun it on each invalidation.
                query.release();
            }
        });
    }

    @Override
    public void insert(EventRecord current) {
        // If the call is made from inside a suspending transaction, this assertion throws before
        // any work is done.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The single record is written in its own transaction, and a row that conflicts on a
            // uniqueness constraint is replaced rather than rejected.
            insertionAdapter.insert(current);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
