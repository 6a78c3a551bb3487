/*
 * Keeps the product_brands table as MemberRecord objects. It offers a bulk insert that overwrites
 * rows on key conflicts, a full clear, and two observable reads: all rows, or only rows with
 * commercial set. The commercial flag is stored as 1 or 0 and turned back into a Boolean on read,
 * with NULL kept as null in both directions. Writes run inside a Room transaction and release
 * their shared statement afterwards. Reads are LiveData re-run whenever product_brands changes.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.model2.MemberRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ProductBrandDao extends ProductBrandDaoBase {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<MemberRecord> insertionAdapter;
    private final SharedSQLiteStatement clearAllStatement;

    public ProductBrandDao(final RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<MemberRecord>(roomDatabase) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that clashes with an existing key or unique value
                // overwrites the stored row instead of failing.
                return "INSERT OR REPLACE INTO `product_brands` (`__id`,`id`,`name`,`commercial`) VALUES (?,?,?,?)";
            }

            // Slots follow the column list: ownerKey to __id, parentKey to id, label to name,
            // active to commercial. Null fields bind SQL NULL.
            @Override
            public void bind(final SupportSQLiteStatement statement, final MemberRecord value) {
                if (value.getOwnerKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getOwnerKey());
                }
                if (value.getParentKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getParentKey());
                }
                if (value.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLabel());
                }
                // active becomes 1 for true and 0 for false, and stays null so that NULL is bound.
                // For example, Boolean.FALSE is stored as 0.
                Integer active;
                if (value.getActive() == null) {
                    active = null;
                } else {
                    active = (value.getActive() ? 1 : 0);
                }
                if (active == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, active);
                }
            }
        };
        this.clearAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM product_brands";
            }
        };
    }

    @Override
    public void insertAll(final List<MemberRecord> list) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // One transaction covers the whole list, so either every record is written or none is.
            this.insertionAdapter.insert(list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void clearAll() {
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the finally after
        // endTransaction, so it is returned even if the delete throws.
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
    public LiveData<List<MemberRecord>> getCommercial() {
        // Only rows stored with commercial exactly 1 match; rows with 0 or NULL are left out. The
        // query takes no arguments, so it is acquired with zero bind slots.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `product_brands`.`__id` AS `__id`, `product_brands`.`id` AS `id`, `product_brands`.`name` AS `name`, `product_brands`.`commercial` AS `commercial`FROM product_brands WHERE commercial=1", 0);
        // Re-run whenever product_brands changes. The false flag keeps the read off Room's
        // transaction executor.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"product_brands"}, false, new Callable<List<MemberRecord>>() {
            @Override
            public List<MemberRecord> call() {
                final Cursor query = DBUtil.query(ProductBrandDao.this.db, acquire, false, null);
                try {
                    final int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "__id");
                    final int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "id");
                    final int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    final int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "commercial");
                    final List<MemberRecord> list = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        final MemberRecord memberRecord = new MemberRecord();
                        memberRecord.setOwnerKey(query.isNull(columnIndex) ? null : query.getLong(columnIndex));
                        memberRecord.setParentKey(query.isNull(columnIndex2) ? null : query.getLong(columnIndex2));
                        memberRecord.setLabel(query.getString(columnIndex3));
                        // Reverses the insert mapping: NULL gives null, 0 gives false, and any
                        // other integer gives true. A stored 2 would therefore read as true.
                        Integer value;
                        if (query.isNull(columnIndex4)) {
                            value = null;
                        } else {
                            value = query.getInt(columnIndex4);
                        }
                        memberRecord.setActive(value == null ? null : value != 0);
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
    public LiveData<List<MemberRecord>> getAll() {
        // No filter and no ORDER BY, so every brand comes back in whatever order SQLite returns.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `product_brands`.`__id` AS `__id`, `product_brands`.`id` AS `id`, `product_brands`.`name` AS `name`, `product_brands`.`commercial` AS `commercial` FROM product_brands", 0);
        return this.db.getInvalidationTracker().createLiveData(new String[]{"product_brands"}, false, new Callable<List<MemberRecord>>() {
            @Override
            public List<MemberRecord> call() {
                final Cursor query = DBUtil.query(ProductBrandDao.this.db, acquire, false, null);
                try {
                    final int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "__id");
                    final int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "id");
                    final int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    final int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "commercial");
                    final List<MemberRecord> list = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        final MemberRecord memberRecord = new MemberRecord();
                        memberRecord.setOwnerKey(query.isNull(columnIndex) ? null : query.getLong(columnIndex));
                        memberRecord.setParentKey(query.isNull(columnIndex2) ? null : query.getLong(columnIndex2));
                        memberRecord.setLabel(query.getString(columnIndex3));
                        Integer value;
                        if (query.isNull(columnIndex4)) {
                            value = null;
                        } else {
                            value = query.getInt(columnIndex4);
                        }
                        memberRecord.setActive(value == null ? null : value != 0);
                        list.add(memberRecord);
                    }
                    return list;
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
