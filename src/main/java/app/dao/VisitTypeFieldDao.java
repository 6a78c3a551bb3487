/*
 * Stores LocationRecord rows in visit_type_fields and reads them back filtered by visitTypeId and
 * sorted by sequence. Writes bind seven columns through an INSERT OR REPLACE adapter, and deletes
 * clear the whole table with a shared statement, each in its own transaction. replaceAll wraps the
 * logic inherited from AbstractDoctorEntityDao in one outer transaction. getByDoctorId binds the
 * given id into a pooled query once and returns a LiveData that re-runs it whenever the table
 * changes, mapping each row back field by field.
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

import app.model2.LocationRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VisitTypeFieldDao extends AbstractDoctorEntityDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<LocationRecord> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public VisitTypeFieldDao(RoomDatabase database) {
        this.database = database;
        // Bind positions follow the column list: __id comes from getOwnerKey, id from
        // getParentKey, name from getLabel, required from getActive, dataType from getCode,
        // sequence from getCount and visitTypeId from getSerialKey.
        this.insertionAdapter = new EntityInsertionAdapter<LocationRecord>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `visit_type_fields` (`__id`,`id`,`name`,`required`,`dataType`,`sequence`,`visitTypeId`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocationRecord value) {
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
                // The tri-state flag binds null as NULL, true as 1 and false as 0, so the read
                // path can tell unset from false.
                Integer active = value.getActive() == null ? null : value.getActive() ? 1 : 0;
                if (active == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, active);
                }
                if (value.getCode() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getCode());
                }
                if (value.getCount() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getCount());
                }
                if (value.getSerialKey() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getSerialKey());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM visit_type_fields";
            }
        };
    }

    @Override
    public void replaceAll(List<LocationRecord> items) {
        // The inherited replaceAll runs in one transaction. If it throws, endTransaction rolls
        // back every step.
        database.beginTransaction();
        try {
            super.replaceAll(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotMainThread();
        // The shared statement is acquired before the transaction and released in finally after it
        // ends, even if the delete fails.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void insert(List<LocationRecord> items) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // All items are written in one transaction, so a failure on any row undoes the whole
            // call.
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<LocationRecord>> getByDoctorId(Long id) {
        // Rows come back ordered by sequence, ascending. Under SQLite's ordering, rows whose
        // sequence is NULL sort before every other row.
        final String sql = "SELECT `visit_type_fields`.`__id` AS `__id`, `visit_type_fields`.`id` AS `id`, `visit_type_fields`.`name` AS `name`, `visit_type_fields`.`required` AS `required`, `visit_type_fields`.`dataType` AS `dataType`, `visit_type_fields`.`sequence` AS `sequence`, `visit_type_fields`.`visitTypeId` AS `visitTypeId` FROM visit_type_fields WHERE visitTypeId = ? ORDER BY sequence ASC";
        // The query has one argument slot, bound immediately. The id stays fixed for the life of
        // the returned LiveData, so a different visit type needs a new call.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 1);
        if (id == null) {
            // A null id binds NULL. Because visitTypeId = NULL never matches, the LiveData then
            // always yields an empty list.
            query.bindNull(1);
        } else {
            query.bindLong(1, id);
        }
        // Invalidation is tracked for the whole table, so a change to rows of any visit type
        // re-runs this query. The false flag runs it outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"visit_type_fields"}, false, new Callable<List<LocationRecord>>() {
            @Override
            public List<LocationRecord> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Indexes are resolved by alias once per run. A missing alias throws instead
                    // of misreading a column.
                    int rowIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idIdx = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int requiredIdx = CursorUtil.getColumnIndexOrThrow(cursor, "required");
                    int dataTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "dataType");
                    int sequenceIdx = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
                    int siteIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "visitTypeId");
                    List<LocationRecord> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        LocationRecord record = new LocationRecord();
                        record.setOwnerKey(cursor.isNull(rowIdIdx) ? null : cursor.getLong(rowIdIdx));
                        record.setParentKey(cursor.isNull(idIdx) ? null : cursor.getLong(idIdx));
                        record.setLabel(cursor.getString(nameIdx));
                        // required reads back as null for NULL, false for 0 and true for any other
                        // integer, matching the 1 or 0 written on insert.
                        Integer required = cursor.isNull(requiredIdx) ? null : cursor.getInt(requiredIdx);
                        record.setActive(required == null ? null : required != 0);
                        record.setCode(cursor.getString(dataTypeIdx));
                        // sequence is read with getInt and passed to setCount. A NULL stays null
                        // rather than becoming 0.
                        record.setCount(cursor.isNull(sequenceIdx) ? null : cursor.getInt(sequenceIdx));
                        record.setSerialKey(cursor.isNull(siteIdIdx) ? null : cursor.getLong(siteIdIdx));
                        list.add(record);
                    }
                    return list;
                } finally {
                    // Closing in finally frees the cursor even when building a record throws.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query goes back to Room only when the callable holding it is
                // garbage-collected.
                query.release();
            }
        });
    }
}
