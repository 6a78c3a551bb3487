/*
 * Stores RuleNameRecord rows in the doctor_designations table and reads them back. The constructor
 * builds an insertion adapter and a shared delete statement once. deleteAll and insertAll each run
 * one of them in its own transaction. getAll returns LiveData whose query reruns whenever that
 * table is invalidated.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.model2.RuleNameRecord;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class JalleZaDao extends SiteDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<RuleNameRecord> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public JalleZaDao(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE makes a row that conflicts with an existing one on a uniqueness
        // constraint replace it instead of aborting, so re-inserting a list updates it.
        insertionAdapter = new EntityInsertionAdapter<RuleNameRecord>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `doctor_designations` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RuleNameRecord record) {
                if (record.getRuleId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, record.getRuleId());
                }
                if (record.getItemId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, record.getItemId());
                }
                if (record.getLabel() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, record.getLabel());
                }
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM doctor_designations";
            }
        };
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The compiled statement is shared across calls, so it is acquired here and released in
        // finally even if the delete throws.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Only reaching this line commits at endTransaction; an exception skips it and the
            // delete rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public LiveData<List<RuleNameRecord>> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `doctor_designations`.`__id` AS `__id`, `doctor_designations`.`id` AS `id`, `doctor_designations`.`name` AS `name` FROM doctor_designations",
                0);
        // The table-name array tells the invalidation tracker what to watch, so any write to
        // doctor_designations reruns call(); false means the read opens no transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"doctor_designations"}, false, new Callable<List<RuleNameRecord>>() {
            @Override
            public List<RuleNameRecord> call() {
                Cursor cursor = DBUtil.query(JalleZaDao.this.database, query, false, null);
                List<RuleNameRecord> list;
                try {
                    int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        RuleNameRecord record = new RuleNameRecord();
                        // isNull is checked first because a numeric getter may read NULL as 0,
                        // which would make a missing id look like id 0.
                        record.setRuleId(cursor.isNull(localIdIndex) ? null : Long.valueOf(cursor.getLong(localIdIndex)));
                        record.setItemId(cursor.isNull(idIndex) ? null : Long.valueOf(cursor.getLong(idIndex)));
                        record.setLabel(cursor.getString(nameIndex));
                        list.add(record);
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }

            @Override
            protected void finalize() {
                // The pooled query goes back to Room only when this callable is collected, because
                // the LiveData may rerun it after every invalidation.
                query.release();
            }
        });
    }

    @Override
    public void insertAll(List<RuleNameRecord> all) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // One transaction around the whole list makes it all-or-nothing: a failure on any
            // record also rolls back the ones inserted before it.
            insertionAdapter.insert(all);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
