/*
 * Room-backed store for the chemist_sub_segments table, with each row mapped to a ProjectRecord.
 * The constructor compiles one insert adapter and two reusable delete statements. The write
 * methods acquire these, run them in a transaction and release them. loadByDoctorId returns a
 * LiveData that re-runs its bound query whenever the table changes. The bind code and the row
 * reader pair the same seven columns with the same ProjectRecord properties, so each property
 * reads back from the column it was written to. replaceByDoctorId runs the superclass's version
 * inside one outer transaction.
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

import app.model2.ProjectRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChemistSubSegmentDao extends DoctorProductLineDao
{
    private final RoomDatabase database;
    /**
     * Compiles the insert once and binds each ProjectRecord into it; insertAll is its caller here.
     */
    private final EntityInsertionAdapter<ProjectRecord> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;
    private final SharedSQLiteStatement deleteByChemistStatement;

    public ChemistSubSegmentDao(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<ProjectRecord>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that collides on a primary or unique key overwrite
                // the stored one instead of failing the batch. The column order here fixes bind
                // positions 1 to 7 below.
                return "INSERT OR REPLACE INTO `chemist_sub_segments` (`__id`,`id`,`chemistId`,`subSegmentId`,`subSegmentName`,`segmentId`,`segmentName`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProjectRecord record) {
                // Each absent property binds SQL NULL. Positions follow createQuery: ownerKey to
                // __id, parentKey to id, batchKey to chemistId, rowKey to subSegmentId, label to
                // subSegmentName, serialKey to segmentId and slug to segmentName.
                if (record.getOwnerKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, record.getOwnerKey());
                }
                if (record.getParentKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, record.getParentKey());
                }
                if (record.getBatchKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, record.getBatchKey());
                }
                if (record.getRowKey() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, record.getRowKey());
                }
                if (record.getLabel() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, record.getLabel());
                }
                if (record.getSerialKey() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, record.getSerialKey());
                }
                if (record.getSlug() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, record.getSlug());
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM chemist_sub_segments";
            }
        };
        deleteByChemistStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // chemistId is the column written from batchKey, so this removes every stored
                // record with the given batchKey.
                return "DELETE FROM chemist_sub_segments WHERE chemistId = ?";
            }
        };
    }

    @Override
    public void deleteByDoctorId(Long chemistId) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // acquire hands out the cached compiled statement when it is free, so repeated deletes
        // reuse one compiled query; it is released in the finally below.
        SupportSQLiteStatement statement = deleteByChemistStatement.acquire();
        // A null id binds NULL, and chemistId = NULL is never true in SQL, so nothing is deleted.
        if (chemistId == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, chemistId);
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // The statement is released after the transaction ends on every path, so the next
            // caller can reuse it even after an error.
            database.endTransaction();
            deleteByChemistStatement.release(statement);
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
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
    public void replaceByDoctorId(Long chemistId, List<ProjectRecord> chemistSubSegments) {
        // Opens an outer transaction around the superclass's work. Any transaction begun by calls
        // inside it nests here, and the whole is rolled back if one of them ends without success
        // or an exception escapes.
        database.beginTransaction();
        try {
            super.replaceByDoctorId(chemistId, chemistSubSegments);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<ProjectRecord>> loadByDoctorId(Long chemistId) {
        // The query is taken from Room's pool and bound once. The LiveData callable re-runs this
        // same bound query, so the id is fixed for the life of the returned LiveData. For example,
        // chemistId 42 binds 42 at position 1 and yields the rows whose chemistId, the column
        // stored from batchKey, is 42.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `chemist_sub_segments`.`__id` AS `__id`, `chemist_sub_segments`.`id` AS `id`, `chemist_sub_segments`.`chemistId` AS `chemistId`, `chemist_sub_segments`.`subSegmentId` AS `subSegmentId`, `chemist_sub_segments`.`subSegmentName` AS `subSegmentName`, `chemist_sub_segments`.`segmentId` AS `segmentId`, `chemist_sub_segments`.`segmentName` AS `segmentName` FROM chemist_sub_segments WHERE chemistId=?",
                1);
        if (chemistId == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, chemistId);
        }
        // Room re-runs call() whenever its invalidation tracker reports a change to
        // chemist_sub_segments while the LiveData is observed; false means the read is not wrapped
        // in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"chemist_sub_segments"}, false, new Callable<List<ProjectRecord>>() {
            @Override
            public List<ProjectRecord> call() {
                // false asks for no copy of the cursor, and the null signal means the query cannot
                // be cancelled.
                Cursor cursor = DBUtil.query(ChemistSubSegmentDao.this.database, query, false, null);
                List<ProjectRecord> list;
                try {
                    // Columns are looked up by alias once per run; getColumnIndexOrThrow throws if
                    // one is missing rather than reading the wrong column.
                    int idxLocalId = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idxId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int idxChemistId = CursorUtil.getColumnIndexOrThrow(cursor, "chemistId");
                    int idxSubSegmentId = CursorUtil.getColumnIndexOrThrow(cursor, "subSegmentId");
                    int idxSubSegmentName = CursorUtil.getColumnIndexOrThrow(cursor, "subSegmentName");
                    int idxSegmentId = CursorUtil.getColumnIndexOrThrow(cursor, "segmentId");
                    int idxSegmentName = CursorUtil.getColumnIndexOrThrow(cursor, "segmentName");
                    // Presized to the row count; an empty result gives an empty list, not null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        ProjectRecord record = new ProjectRecord();
                        // Numeric columns are checked with isNull first because getLong would give
                        // 0 for NULL, turning an absent key into 0; getString already returns null
                        // for NULL, so text columns need no check.
                        record.setOwnerKey(cursor.isNull(idxLocalId) ? null : Long.valueOf(cursor.getLong(idxLocalId)));
                        record.setParentKey(cursor.isNull(idxId) ? null : Long.valueOf(cursor.getLong(idxId)));
                        record.setBatchKey(cursor.isNull(idxChemistId) ? null : Long.valueOf(cursor.getLong(idxChemistId)));
                        record.setRowKey(cursor.isNull(idxSubSegmentId) ? null : Long.valueOf(cursor.getLong(idxSubSegmentId)));
                        record.setLabel(cursor.getString(idxSubSegmentName));
                        record.setSerialKey(cursor.isNull(idxSegmentId) ? null : Long.valueOf(cursor.getLong(idxSegmentId)));
                        record.setSlug(cursor.getString(idxSegmentName));
                        list.add(record);
                    }
                } finally {
                    // Closed even when mapping throws, so a failed run does not leak the cursor.
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public void insertAll(List<ProjectRecord> chemistSubSegments) {
        // Room's check that this blocking write is not made inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each record is bound and executed in turn inside this one transaction, so an
            // exception rolls back every row of the list; an empty list writes nothing and still
            // commits.
            insertionAdapter.insert(chemistSubSegments);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
