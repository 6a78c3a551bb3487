/*
 * Keeps the specialities table as RuleOptionRecord objects with three columns. It offers a
 * transactional bulk insert that overwrites conflicting rows, a transactional full delete, and a
 * LiveData of all rows that Room re-runs whenever specialities changes. Writes hold the database
 * transaction for the whole call and release the shared delete statement when done.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.model2.RuleOptionRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SpecialityDao extends SpecialityDaoBase {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<RuleOptionRecord> insertionAdapter;
    private final SharedSQLiteStatement clearAllStatement;

    public SpecialityDao(final RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<RuleOptionRecord>(roomDatabase) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that conflicts on a key or unique constraint
                // replaces the stored one instead of failing.
                return "INSERT OR REPLACE INTO `specialities` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            // Slots follow the column list: ruleId to __id, itemId to id, label to name. Null
            // fields bind SQL NULL.
            @Override
            public void bind(final SupportSQLiteStatement statement, final RuleOptionRecord value) {
                if (value.getRuleId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getRuleId());
                }
                if (value.getItemId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getItemId());
                }
                if (value.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getLabel());
                }
            }
        };
        this.clearAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM specialities";
            }
        };
    }

    @Override
    public void insertAll(final List<RuleOptionRecord> list) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // One transaction covers the whole list, so a failure leaves none of it written. An
            // empty list commits nothing.
            this.insertionAdapter.insert(list);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void clearAll() {
        this.db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in the finally after endTransaction, so the
        // shared statement is returned even if the delete throws.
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
    public LiveData<List<RuleOptionRecord>> getAll() {
        // The query has no arguments, so it uses zero bind slots. With no ORDER BY, rows come back
        // in whatever order SQLite returns.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT `specialities`.`__id` AS `__id`, `specialities`.`id` AS `id`, `specialities`.`name` AS `name` FROM specialities", 0);
        return this.db.getInvalidationTracker().createLiveData(new String[]{"specialities"}, false, new Callable<List<RuleOptionRecord>>() {
            @Override
            public List<RuleOptionRecord> call() {
                final Cursor query = DBUtil.query(SpecialityDao.this.db, acquire, false, null);
                try {
                    final int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "__id");
                    final int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "id");
                    final int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    final List<RuleOptionRecord> list = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        final RuleOptionRecord ruleOptionRecord = new RuleOptionRecord();
                        // isNull is checked first because getLong on a NULL value returns 0, which
                        // could not be told apart from a stored 0.
                        ruleOptionRecord.setRuleId(query.isNull(columnIndex) ? null : query.getLong(columnIndex));
                        ruleOptionRecord.setItemId(query.isNull(columnIndex2) ? null : query.getLong(columnIndex2));
                        ruleOptionRecord.setLabel(query.getString(columnIndex3));
                        list.add(ruleOptionRecord);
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
