/*
 * Keeps RuleEntryRecord rows in the site_types table through Room and publishes them as LiveData.
 * One insert adapter and one shared delete statement are built up front. deleteAll and insertAll
 * each commit in their own transaction, while replaceAll opens an outer transaction around the
 * inherited delete-then-insert so both steps succeed or fail together. getAll reruns its query
 * whenever site_types is invalidated and maps rows into RuleEntryRecord objects.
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

import app.model2.RuleEntryRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SiteTypeDaoImpl extends SiteTypeDao {
    private final RoomDatabase __db;

    /**
     * ruleId binds to __id, itemId to id and label to name; INSERT OR REPLACE means a conflicting
     * key replaces the stored row.
     */
    private final EntityInsertionAdapter<RuleEntryRecord> __insertionAdapterOfSiteTypeRow;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SiteTypeDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSiteTypeRow = new EntityInsertionAdapter<RuleEntryRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `site_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final RuleEntryRecord entity) {
                // Null values go in as SQL NULL; bindLong accepts only a primitive, so passing a
                // null Long straight through would throw.
                if (entity.getRuleId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getRuleId());
                }
                if (entity.getItemId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getItemId());
                }
                if (entity.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLabel());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM site_types";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        // Room's guard that fails fast if this blocking write is called inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Returned to the shared statement in finally so the next deleteAll can reuse it,
            // whether or not the delete succeeded.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void replaceAll(final List<RuleEntryRecord> rows) {
        // Delete and re-insert run inside a single transaction.
        __db.beginTransaction();
        // deleteAll and insertAll nest their transactions inside this one, so an exception during
        // insertAll undoes the delete and the previous site types survive.
        try {
            super.replaceAll(rows);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<RuleEntryRecord>> getAll() {
        final String _sql = "SELECT `site_types`.`__id` AS `__id`, `site_types`.`id` AS `id`, `site_types`.`name` AS `name` FROM site_types";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Observers receive a fresh list after each committed change to site_types.
        return __db.getInvalidationTracker().createLiveData(new String[] {"site_types"}, false, new Callable<List<RuleEntryRecord>>() {
            @Override
            public List<RuleEntryRecord> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfRuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    // Presized to the row count; no rows gives an empty list.
                    final List<RuleEntryRecord> _result = new ArrayList<RuleEntryRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final RuleEntryRecord _item;
                        final Long _tmpRuleId;
                        // Checked with isNull first because getLong's result for a NULL column
                        // depends on the cursor implementation; this keeps missing ids as null.
                        if (_cursor.isNull(_cursorIndexOfRuleId)) {
                            _tmpRuleId = null;
                        } else {
                            _tmpRuleId = _cursor.getLong(_cursorIndexOfRuleId);
                        }
                        final Long _tmpItemId;
                        if (_cursor.isNull(_cursorIndexOfItemId)) {
                            _tmpItemId = null;
                        } else {
                            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
                        }
                        _item = new RuleEntryRecord();
                        _item.setRuleId(_tmpRuleId);
                        _item.setItemId(_tmpItemId);
                        _item.setLabel(_cursor.getString(_cursorIndexOfLabel));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the callable is collected, since the LiveData may run the
                // query many times.
                _statement.release();
            }
        });
    }

    @Override
    public void insertAll(final List<RuleEntryRecord> rows) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs one insert per row inside this transaction, so a failing row rolls back the
            // rows before it.
            __insertionAdapterOfSiteTypeRow.insert(rows);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
