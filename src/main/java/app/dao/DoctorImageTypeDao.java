/*
 * Stores and reads ArchiveRecord rows in the doctor_image_types table through Room. Writes go
 * through a prepared INSERT OR REPLACE adapter and a shared DELETE statement, and each write runs
 * in its own transaction. replaceAll runs the inherited replace logic inside one outer
 * transaction. Reads return a LiveData that re-runs the SELECT and rebuilds every ArchiveRecord
 * whenever Room reports the table changed. The insert's column list, the bind positions 1 to 4 and
 * the SELECT aliases must stay in the same order.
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

import app.model2.ArchiveRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DoctorImageTypeDao extends AbstractTypeDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ArchiveRecord> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public DoctorImageTypeDao(RoomDatabase database) {
        this.database = database;
        // The adapter compiles the insert once and calls bind for each record. A row that
        // conflicts on a key or unique constraint is replaced rather than rejected, because of OR
        // REPLACE.
        this.insertionAdapter = new EntityInsertionAdapter<ArchiveRecord>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `doctor_image_types` (`__id`,`id`,`name`,`required`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ArchiveRecord value) {
                // Each nullable getter is checked before binding. Passing a null Long straight to
                // bindLong would unbox it and throw a NullPointerException.
                if (value.getRowId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getRowId());
                }
                if (value.getOwnerId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.getOwnerId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                // The Boolean is stored as a tri-state integer: null becomes NULL, true becomes 1
                // and false becomes 0. This keeps the unset case distinct from false in the
                // required column.
                Integer archived = value.getArchived() == null ? null : value.getArchived() ? 1 : 0;
                if (archived == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, archived);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM doctor_image_types";
            }
        };
    }

    @Override
    public void replaceAll(List<ArchiveRecord> items) {
        // Whatever the inherited replaceAll does runs in one transaction. An exception skips
        // setTransactionSuccessful, so endTransaction rolls back every step of the replace.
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
        // Acquire returns the shared compiled statement, or a fresh one if the shared one is
        // already in use. The finally block hands it back after the transaction ends, even when
        // the delete throws.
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
    public void insert(List<ArchiveRecord> items) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // All items go in one transaction, so a failure on any row rolls back the rows written
            // before it in the same call. An empty list commits without writing anything.
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<ArchiveRecord>> getAll() {
        final String sql = "SELECT `doctor_image_types`.`__id` AS `__id`, `doctor_image_types`.`id` AS `id`, `doctor_image_types`.`name` AS `name`, `doctor_image_types`.`required` AS `required` FROM doctor_image_types";
        // The zero-argument query is taken from Room's query pool and stays tied to this LiveData.
        // It returns to the pool only in finalize, once the callable is garbage-collected.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
        // While the LiveData is observed, Room re-runs the callable on a background executor each
        // time doctor_image_types is invalidated. The false flag runs it outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"doctor_image_types"}, false, new Callable<List<ArchiveRecord>>() {
            @Override
            public List<ArchiveRecord> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Indexes are resolved by alias once per run. A missing alias throws, so a
                    // mismatch between the SQL and the mapping fails at once instead of reading
                    // the wrong column.
                    int rowIdIdx = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idIdx = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIdx = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int requiredIdx = CursorUtil.getColumnIndexOrThrow(cursor, "required");
                    List<ArchiveRecord> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ArchiveRecord record = new ArchiveRecord();
                        record.setRowId(cursor.isNull(rowIdIdx) ? null : cursor.getLong(rowIdIdx));
                        record.setOwnerId(cursor.isNull(idIdx) ? null : cursor.getLong(idIdx));
                        record.setTitle(cursor.getString(nameIdx));
                        // Read-back reverses the bind: NULL gives null, 0 gives false, and any
                        // other integer, for example 2, gives true.
                        Integer value = cursor.isNull(requiredIdx) ? null : cursor.getInt(requiredIdx);
                        record.setArchived(value == null ? null : value != 0);
                        list.add(record);
                    }
                    return list;
                } finally {
                    // Closing in finally frees the cursor even if building a record throws.
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }
}
