/*
 * Stores TagRecord rows in the prescription_types table through Room. The constructor prepares an
 * insert adapter and a shared delete statement. deleteAll and insert each open a transaction, and
 * replaceAll wraps the inherited clear-then-insert in an outer transaction so a failed insert
 * leaves the old rows in place. getAll returns LiveData that reruns its query whenever
 * prescription_types changes and maps each row to a TagRecord.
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

import app.model2.TagRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PrescriptionTypeDaoImpl extends PrescriptionTypeDao {
    private final RoomDatabase __db;

    /**
     * Maps ownerKey to __id, parentKey to id and label to name; INSERT OR REPLACE lets a row with
     * an existing key overwrite the stored one.
     */
    private final EntityInsertionAdapter<TagRecord> __insertionAdapterOfPrescriptionTypeRow;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PrescriptionTypeDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPrescriptionTypeRow = new EntityInsertionAdapter<TagRecord>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `prescription_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final TagRecord entity) {
                // Keys are null-checked before bindLong, which takes a primitive and would throw
                // on unboxing a null Long.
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
                final String _query = "DELETE FROM prescription_types";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, and releasing it in finally makes it
        // reusable even if the delete throws.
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
    public void replaceAll(final List<TagRecord> list) {
        // Delete and re-insert run inside a single transaction.
        __db.beginTransaction();
        // The transactions that deleteAll and insert open nest inside this one: if insert throws,
        // setTransactionSuccessful is skipped and the delete rolls back too. An empty list still
        // clears the table.
        try {
            super.replaceAll(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<TagRecord>> getAll() {
        final String _sql = "SELECT `prescription_types`.`__id` AS `__id`, `prescription_types`.`id` AS `id`, `prescription_types`.`name` AS `name` FROM prescription_types";
        // Zero bind arguments; the query is released only in the callable's finalize, so each
        // LiveData rerun can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false flag runs each query outside a transaction; an empty table yields an empty
        // list.
        return __db.getInvalidationTracker().createLiveData(new String[] {"prescription_types"}, false, new Callable<List<TagRecord>>() {
            @Override
            public List<TagRecord> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfOwnerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "__id");
                    final int _cursorIndexOfParentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final List<TagRecord> _result = new ArrayList<TagRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TagRecord _item;
                        final Long _tmpOwnerKey;
                        // isNull is checked first since what getLong returns for NULL depends on
                        // the cursor implementation; this keeps a null key null.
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
                        _item = new TagRecord();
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
    public void insert(final List<TagRecord> prescriptionTypeList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each record is bound and executed in turn; a failure on any record rolls back the
            // ones already written in this call.
            __insertionAdapterOfPrescriptionTypeRow.insert(prescriptionTypeList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
