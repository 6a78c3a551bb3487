/*
 * Stores TaskRecord rows in the chamber_types table through Room and exposes them as an observable
 * list. The constructor builds a reusable insert adapter and a shared delete statement on the
 * given database. deleteAll and insert each run in their own transaction, and replaceAll wraps the
 * inherited replace logic in an outer transaction so its writes commit together. getAll returns
 * LiveData whose query reruns whenever chamber_types is invalidated, mapping each cursor row back
 * into a TaskRecord.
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

import app.model2.TaskRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChamberTypeDaoImpl extends AbstractEntityDao {
    private final RoomDatabase __db;

    /**
     * Maps ownerKey to column __id, parentKey to id and label to name; INSERT OR REPLACE makes a
     * row that conflicts on a key overwrite the stored one instead of failing.
     */
    private final EntityInsertionAdapter<TaskRecord> __insertionAdapterOfChamberTypeRow;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ChamberTypeDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChamberTypeRow = new EntityInsertionAdapter<TaskRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `chamber_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final TaskRecord entity) {
                // Null checks come first because bindLong takes a primitive long, so unboxing a
                // null key would throw; a null field is stored as SQL NULL.
                if (entity.getOwnerKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.getOwnerKey());
                }
                if (entity.getParentKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.getParentKey());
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
                final String _query = "DELETE FROM chamber_types";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The compiled statement is shared, and releasing it in the finally block makes it
        // reusable even when the delete throws.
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
    public void replaceAll(final List<TaskRecord> rows) {
        // Delete and re-insert run inside a single transaction.
        __db.beginTransaction();
        // Writes the inherited replaceAll makes on this database from this thread nest inside this
        // transaction and commit only if it returns normally; an exception skips
        // setTransactionSuccessful and rolls them all back.
        try {
            super.replaceAll(rows);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<TaskRecord>> getAll() {
        final String _sql = "SELECT `chamber_types`.`__id` AS `__id`, `chamber_types`.`id` AS `id`, `chamber_types`.`name` AS `name` FROM chamber_types";
        // The query is released in the callable's finalize rather than after each run, because the
        // LiveData may rerun it every time the table changes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[] {"chamber_types"}, false, new Callable<List<TaskRecord>>() {
            @Override
            public List<TaskRecord> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfOwnerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    // Presized to the row count; an empty table gives an empty list, not null.
                    final List<TaskRecord> _result = new ArrayList<TaskRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TaskRecord _item;
                        final Long _tmpOwnerKey;
                        // isNull is checked first because what getLong returns for a NULL column
                        // depends on the cursor implementation; this keeps a NULL key as a null
                        // Long.
                        if (_cursor.isNull(_cursorIndexOfOwnerKey)) {
                            _tmpOwnerKey = null;
                        } else {
                            _tmpOwnerKey = _cursor.getLong(_cursorIndexOfOwnerKey);
                        }
                        final Long _tmpParentKey;
                        if (_cursor.isNull(_cursorIndexOfParentKey)) {
                            _tmpParentKey = null;
                        } else {
                            _tmpParentKey = _cursor.getLong(_cursorIndexOfParentKey);
                        }
                        _item = new TaskRecord();
                        _item.setOwnerKey(_tmpOwnerKey);
                        _item.setParentKey(_tmpParentKey);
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
                _statement.release();
            }
        });
    }

    @Override
    public void insert(final List<TaskRecord> rows) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and executes one row at a time, and all rows share this
            // transaction, so one failing row rolls back the whole list.
            __insertionAdapterOfChamberTypeRow.insert(rows);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
