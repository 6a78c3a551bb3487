/*
 * Room-backed store for the sub_specialities table, with each row mapped to a SubSpecialityRecord.
 * insertAll writes a list in one transaction with INSERT OR REPLACE, and deleteAll clears the
 * table. loadBySegmentIds builds an IN query sized to the given ids and returns a LiveData list,
 * ordered by name, that refreshes whenever the table changes.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model2.SubSpecialityRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SubSpecialityDao extends SegmentDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<SubSpecialityRecord> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public SubSpecialityDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<SubSpecialityRecord>(database) {
            @Override
            public String createQuery() {
                // The column order fixes bind positions 1 to 4; a row that collides on a primary
                // or unique key replaces the stored one.
                return "INSERT OR REPLACE INTO `sub_specialities` (`__id`,`id`,`name`,`specialityId`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SubSpecialityRecord record) {
                // Absent values bind NULL. ownerId goes to __id, parentId to id, title to name and
                // position to specialityId. The reader in loadBySegmentIds uses the same pairing,
                // so the ids it filters on are matched against stored position values.
                if (record.getOwnerId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, record.getOwnerId());
                }
                if (record.getParentId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, record.getParentId());
                }
                if (record.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, record.getTitle());
                }
                if (record.getPosition() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, record.getPosition());
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM sub_specialities";
            }
        };
    }

    @Override
    public void deleteAll() {
        // Room's check that this blocking call is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // Reuses the cached compiled delete; it is released in the finally even if the delete
        // throws, and a throw rolls the delete back.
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
    public LiveData<List<SubSpecialityRecord>> loadBySegmentIds(List<Long> specialityIds) {
        // The SQL is built per call because the number of placeholders follows the list length.
        // For example, ids [3, 7] give SELECT * FROM sub_specialities WHERE specialityId IN (?,?)
        // ORDER BY name ASC with 2 arguments.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT ");
        builder.append("*");
        builder.append(" FROM sub_specialities WHERE specialityId IN (");
        // A null list throws here. An empty list leaves the SQL ending in IN () with no arguments.
        int size = specialityIds.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(") ORDER BY name ASC").toString(), size + 0);
        // Bind positions start at 1 and follow list order. A null id binds NULL, which no row's
        // specialityId can match under IN.
        int index = 1;
        for (Long specialityId : specialityIds) {
            if (specialityId == null) {
                query.bindNull(index);
            } else {
                query.bindLong(index, specialityId);
            }
            index++;
        }
        // The bound ids are fixed when this method runs, so the LiveData re-runs the same id set
        // each time sub_specialities changes; a different set needs a new call.
        return database.getInvalidationTracker().createLiveData(new String[]{"sub_specialities"}, false, new Callable<List<SubSpecialityRecord>>() {
            @Override
            public List<SubSpecialityRecord> call() {
                Cursor cursor = DBUtil.query(SubSpecialityDao.this.database, query, false, null);
                List<SubSpecialityRecord> records;
                try {
                    // SELECT * columns are resolved by name, so a missing column throws rather
                    // than shifting the mapping.
                    int idxLocalId = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idxId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int idxName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int idxSpecialityId = CursorUtil.getColumnIndexOrThrow(cursor, "specialityId");
                    records = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        SubSpecialityRecord record = new SubSpecialityRecord();
                        // isNull guards keep NULL numbers null, since getLong would give 0;
                        // getString already returns null for NULL.
                        record.setOwnerId(cursor.isNull(idxLocalId) ? null : Long.valueOf(cursor.getLong(idxLocalId)));
                        record.setParentId(cursor.isNull(idxId) ? null : Long.valueOf(cursor.getLong(idxId)));
                        record.setTitle(cursor.getString(idxName));
                        record.setPosition(cursor.isNull(idxSpecialityId) ? null : Long.valueOf(cursor.getLong(idxSpecialityId)));
                        records.add(record);
                    }
                } finally {
                    // Closed even when mapping throws, so a failed run does not leak the cursor.
                    cursor.close();
                }
                return records;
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
    public void insertAll(List<SubSpecialityRecord> subSpecialities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each record is bound and executed in turn inside this one transaction, so an
            // exception rolls back the whole list.
            insertionAdapter.insert(subSpecialities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
