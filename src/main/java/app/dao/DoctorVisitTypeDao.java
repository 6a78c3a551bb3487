/*
 * Room-backed store for the doctor_visit_types table, with each row mapped to a GroupItem holding
 * __id, id and name. replaceAll runs the base class's delete-then-insert inside one outer
 * transaction. The transactions that deleteAll and insert open nest in it, so a failed insert also
 * undoes the delete. getAll returns a LiveData list of every row that refreshes whenever the table
 * changes.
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

import app.model2.GroupItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DoctorVisitTypeDao extends DoctorVisitTypeBaseDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<GroupItem> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public DoctorVisitTypeDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<GroupItem>(database) {
            @Override
            public String createQuery() {
                // A row that collides on a primary or unique key replaces the stored one; the
                // column order fixes bind positions 1 to 3.
                return "INSERT OR REPLACE INTO `doctor_visit_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, GroupItem item) {
                // Absent values bind NULL. localId goes to __id, id to id and name to name, and
                // the reader in getAll uses the same pairing.
                if (item.getLocalId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, item.getLocalId());
                }
                if (item.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, item.getId());
                }
                if (item.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getName());
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM doctor_visit_types";
            }
        };
    }

    @Override
    public void deleteAll() {
        // Room's check that this blocking call is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // Reuses the cached compiled delete, which is released in the finally after the
        // transaction ends.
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
    public void replaceAll(List<GroupItem> visitTypeList) {
        // deleteAll and insert each begin a transaction that nests in this one. An exception in
        // insert therefore rolls back the delete too, and the cleared table becomes visible only
        // together with the new rows.
        database.beginTransaction();
        try {
            super.replaceAll(visitTypeList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<GroupItem>> getAll() {
        // The query has no arguments and no ORDER BY, so rows come back in whatever order SQLite
        // yields them.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `doctor_visit_types`.`__id` AS `__id`, `doctor_visit_types`.`id` AS `id`, `doctor_visit_types`.`name` AS `name` FROM doctor_visit_types",
                0);
        // Room re-runs call() whenever doctor_visit_types is invalidated while the LiveData is
        // observed.
        return database.getInvalidationTracker().createLiveData(new String[]{"doctor_visit_types"}, false, new Callable<List<GroupItem>>() {
            @Override
            public List<GroupItem> call() {
                Cursor cursor = DBUtil.query(DoctorVisitTypeDao.this.database, query, false, null);
                List<GroupItem> list;
                try {
                    // A missing column throws. The isNull guards below keep NULL ids null instead
                    // of 0, while getString already yields null for NULL.
                    int idxLocalId = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idxId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int idxName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        GroupItem item = new GroupItem();
                        item.setLocalId(cursor.isNull(idxLocalId) ? null : Long.valueOf(cursor.getLong(idxLocalId)));
                        item.setId(cursor.isNull(idxId) ? null : Long.valueOf(cursor.getLong(idxId)));
                        item.setName(cursor.getString(idxName));
                        list.add(item);
                    }
                } finally {
                    // Closed even when mapping throws.
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // Returns the shared query object to Room's pool once the callable is garbage
                // collected.
                query.release();
            }
        });
    }

    @Override
    public void insert(List<GroupItem> visitTypeList) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Every item is bound and executed inside this one transaction, so an exception rolls
            // back the whole list; an empty list writes nothing.
            insertionAdapter.insert(visitTypeList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
