/*
 * Reads and writes rows of the chemist_markets table as GroupRecord objects on top of a Room
 * database. The constructor prepares one insert adapter and two reusable delete statements. The
 * write methods borrow them, run them inside a database transaction and release them afterwards,
 * so each call commits fully or rolls back. Reads return LiveData that Room's invalidation tracker
 * re-runs whenever chemist_markets changes. There are two row readers: a strict one inside
 * getByChemist that needs all eight columns, and readChemistMarket, which accepts partial result
 * sets from the queries passed to observeQuery.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.model2.GroupRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class ChemistMarketDao extends ChemistMarketDaoBase {
    /**
     * Every statement and query runs against this database, and every write uses its transaction.
     */
    private final RoomDatabase db;
    /**
     * Built once and reused for every insert; it binds one GroupRecord per execution of its INSERT
     * statement.
     */
    private final EntityInsertionAdapter<GroupRecord> insertionAdapter;
    /**
     * Shared statements are compiled once and handed out by acquire. Each caller must release
     * them, and the delete methods do this in their finally blocks.
     */
    private final SharedSQLiteStatement clearAllStatement;
    private final SharedSQLiteStatement deleteByChemistStatement;

    public ChemistMarketDao(final RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<GroupRecord>(roomDatabase) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that clashes with an existing one on a primary key
                // or unique constraint overwrites it instead of failing. Re-inserting the same
                // rows therefore leaves one copy.
                return "INSERT OR REPLACE INTO `chemist_markets` (`__id`,`id`,`chemistId`,`marketId`,`marketCode`,`marketName`,`effectiveTorbeViaId`,`allMarketIdList`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Slots are 1-based and follow the column order of createQuery: ownerKey to __id,
            // parentKey to id, batchKey to chemistId, rowKey to marketId, label to marketCode,
            // code to marketName, serialKey to effectiveTorbeViaId, slug to allMarketIdList. Each
            // null field binds SQL NULL. For example, parentKey null and batchKey 7 bind NULL at
            // slot 2 and 7 at slot 3.
            @Override
            public void bind(final SupportSQLiteStatement statement, final GroupRecord value) {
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
                if (value.getBatchKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.getBatchKey());
                }
                if (value.getRowKey() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.getRowKey());
                }
                if (value.getLabel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getLabel());
                }
                if (value.getCode() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getCode());
                }
                if (value.getSerialKey() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getSerialKey());
                }
                if (value.getSlug() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSlug());
                }
            }
        };
        this.clearAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so this removes every row in the table.
                return "DELETE FROM chemist_markets";
            }
        };
        this.deleteByChemistStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM chemist_markets WHERE chemistId = ?";
            }
        };
    }

    // Columns missing from the result set are left unset.
    private GroupRecord readChemistMarket(final Cursor cursor) {
        // getColumnIndex returns -1 for an absent column instead of throwing. This lets the reader
        // map results of custom queries that select only some of the columns.
        final int columnIndex = cursor.getColumnIndex("__id");
        final int columnIndex2 = cursor.getColumnIndex("id");
        final int columnIndex3 = cursor.getColumnIndex("chemistId");
        final int columnIndex4 = cursor.getColumnIndex("marketId");
        final int columnIndex5 = cursor.getColumnIndex("marketCode");
        final int columnIndex6 = cursor.getColumnIndex("marketName");
        final int columnIndex7 = cursor.getColumnIndex("effectiveTorbeViaId");
        final int columnIndex8 = cursor.getColumnIndex("allMarketIdList");
        final GroupRecord groupRecord = new GroupRecord();
        if (columnIndex != -1) {
            // isNull is checked before getLong because getLong on a NULL value returns 0, which
            // could not be told apart from a stored 0. The string columns need no check, since
            // getString gives null for NULL.
            groupRecord.setOwnerKey(cursor.isNull(columnIndex) ? null : cursor.getLong(columnIndex));
        }
        if (columnIndex2 != -1) {
            groupRecord.setParentKey(cursor.isNull(columnIndex2) ? null : cursor.getLong(columnIndex2));
        }
        if (columnIndex3 != -1) {
            groupRecord.setBatchKey(cursor.isNull(columnIndex3) ? null : cursor.getLong(columnIndex3));
        }
        if (columnIndex4 != -1) {
            groupRecord.setRowKey(cursor.isNull(columnIndex4) ? null : cursor.getLong(columnIndex4));
        }
        if (columnIndex5 != -1) {
            groupRecord.setLabel(cursor.getString(columnIndex5));
        }
        if (columnIndex6 != -1) {
            groupRecord.setCode(cursor.getString(columnIndex6));
        }
        if (columnIndex7 != -1) {
            groupRecord.setSerialKey(cursor.isNull(columnIndex7) ? null : cursor.getLong(columnIndex7));
        }
        if (columnIndex8 != -1) {
            groupRecord.setSlug(cursor.getString(columnIndex8));
        }
        return groupRecord;
    }

    @Override
    public void insertAll(final List<GroupRecord> list) {
        // Throws if the current thread is inside a suspending transaction, where this blocking
        // transaction is not allowed.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // All rows are written in one transaction, so a failure on any element leaves none of
            // the list written. An empty list commits nothing.
            this.insertionAdapter.insert(list);
            this.db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. If an exception
            // skips that call, the whole batch is rolled back.
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteByChemist(final Long value) {
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the finally after the
        // transaction ends. The shared compiled statement therefore goes back for reuse even if
        // the delete throws.
        final SupportSQLiteStatement acquire = this.deleteByChemistStatement.acquire();
        // A null id binds NULL, and chemistId = NULL is never true in SQL, so passing null deletes
        // no rows.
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
            this.deleteByChemistStatement.release(acquire);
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
    public void replaceForChemist(final Long value, final List<GroupRecord> list) {
        // Whatever the base-class replaceForChemist does runs in this one transaction. If it
        // throws, setTransactionSuccessful is skipped and all of its changes roll back together.
        this.db.beginTransaction();
        try {
            super.replaceForChemist(value, list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public LiveData<List<GroupRecord>> getByChemist(final Long value) {
        // The query is acquired with one argument slot and bound once here. The same bound query
        // is reused each time the LiveData re-runs.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `chemist_markets`.`__id` AS `__id`, `chemist_markets`.`id` AS `id`, `chemist_markets`.`chemistId` AS `chemistId`, `chemist_markets`.`marketId` AS `marketId`, `chemist_markets`.`marketCode` AS `marketCode`, `chemist_markets`.`marketName` AS `marketName`, `chemist_markets`.`effectiveTorbeViaId` AS `effectiveTorbeViaId`, `chemist_markets`.`allMarketIdList` AS `allMarketIdList` FROM chemist_markets WHERE chemistId=?", 1);
        if (value == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindLong(1, value);
        }
        // Only chemist_markets is observed: a change to that table invalidates the LiveData and
        // re-runs call. The false flag means call is not run through Room's transaction executor.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"chemist_markets"}, false, new Callable<List<GroupRecord>>() {
            @Override
            public List<GroupRecord> call() {
                final Cursor query = DBUtil.query(ChemistMarketDao.this.db, acquire, false, null);
                try {
                    // getColumnIndexOrThrow fails at once if the fixed SELECT stops returning any
                    // of the eight aliased columns.
                    final int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "__id");
                    final int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "id");
                    final int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "chemistId");
                    final int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "marketId");
                    final int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "marketCode");
                    final int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "marketName");
                    final int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "effectiveTorbeViaId");
                    final int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "allMarketIdList");
                    // getCount sizes the list up front. With no matching rows the result is an
                    // empty list, not null.
                    final List<GroupRecord> list = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        final GroupRecord groupRecord = new GroupRecord();
                        groupRecord.setOwnerKey(query.isNull(columnIndex) ? null : query.getLong(columnIndex));
                        groupRecord.setParentKey(query.isNull(columnIndex2) ? null : query.getLong(columnIndex2));
                        groupRecord.setBatchKey(query.isNull(columnIndex3) ? null : query.getLong(columnIndex3));
                        groupRecord.setRowKey(query.isNull(columnIndex4) ? null : query.getLong(columnIndex4));
                        groupRecord.setLabel(query.getString(columnIndex5));
                        groupRecord.setCode(query.getString(columnIndex6));
                        groupRecord.setSerialKey(query.isNull(columnIndex7) ? null : query.getLong(columnIndex7));
                        groupRecord.setSlug(query.getString(columnIndex8));
                        list.add(groupRecord);
                    }
                    return list;
                } finally {
                    query.close();
                }
            }

            // The pooled query is released only when this callable is garbage-collected, because
            // the LiveData may run the query again until then.
            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    @Override
    public LiveData<List<GroupRecord>> observeQuery(final SupportSQLiteQuery supportSQLiteQuery) {
        // Invalidation watches only chemist_markets, whatever tables the passed query reads, so
        // changes to other tables do not refresh it. The true flag makes Room run call on its
        // transaction executor. call also opens its own transaction, so the cursor reads one
        // consistent snapshot.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"chemist_markets"}, true, new Callable<List<GroupRecord>>() {
            @Override
            public List<GroupRecord> call() {
                ChemistMarketDao.this.db.beginTransaction();
                try {
                    final Cursor query = DBUtil.query(ChemistMarketDao.this.db, supportSQLiteQuery, false, null);
                    try {
                        final List<GroupRecord> list = new ArrayList<>(query.getCount());
                        while (query.moveToNext()) {
                            // readChemistMarket is used here because an arbitrary query may omit
                            // columns. Those fields stay unset instead of causing an exception.
                            list.add(ChemistMarketDao.this.readChemistMarket(query));
                        }
                        // The transaction is marked successful only after every row has been read.
                        // An exception while reading ends the transaction without that mark.
                        ChemistMarketDao.this.db.setTransactionSuccessful();
                        return list;
                    } finally {
                        query.close();
                    }
                } finally {
                    ChemistMarketDao.this.db.endTransaction();
                }
            }
        });
    }
}
