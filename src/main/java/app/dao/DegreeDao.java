/*
 * Room data-access code for the `degrees` table, reading and writing RuleItemRecord objects. The
 * constructor prepares an insert adapter and a shared delete statement, both bound to the one
 * RoomDatabase. insert and deleteAll each run their statement inside their own transaction. getAll
 * returns LiveData that Room re-queries whenever the `degrees` table is invalidated. Record fields
 * map to columns as ruleId to `__id`, itemId to `id` and label to `name`, the same way in the
 * insert binding and in the read mapping.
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
import app.model2.RuleItemRecord;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DegreeDao extends AbstractIxvoTixDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<RuleItemRecord> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public DegreeDao(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE means a record whose key conflicts with an existing row overwrites
        // that row instead of making the insert fail.
        insertionAdapter = new EntityInsertionAdapter<RuleItemRecord>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `degrees` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RuleItemRecord record) {
                // Placeholders are 1-based and follow the column order of the query. A null
                // wrapper is bound as SQL NULL because passing it to bindLong would unbox it and
                // throw.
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
                return "DELETE FROM degrees";
            }
        };
    }

    @Override
    public void deleteAll() {
        // Room rejects this blocking call when it is made from inside a suspending transaction.
        // The shared statement is acquired once and released in the finally, after the transaction
        // has ended, so later calls can reuse it.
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
    public LiveData<List<RuleItemRecord>> getAll() {
        // The query has zero bind arguments. The pooled query object is handed back in finalize
        // rather than after each run, because the LiveData may call call() many times.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `degrees`.`__id` AS `__id`, `degrees`.`id` AS `id`, `degrees`.`name` AS `name` FROM degrees",
                0);
        // The `degrees` name tells the invalidation tracker which table's changes trigger a
        // re-query. The false argument means call() runs outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"degrees"}, false, new Callable<List<RuleItemRecord>>() {
            @Override
            public List<RuleItemRecord> call() {
                Cursor cursor = DBUtil.query(DegreeDao.this.database, query, false, null);
                List<RuleItemRecord> list;
                try {
                    int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    // Column indexes are looked up by alias once per run. The list is sized from
                    // the row count, so an empty table yields an empty list, not null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        RuleItemRecord record = new RuleItemRecord();
                        // isNull is checked first because getLong returns 0 for a NULL column,
                        // which could not be told apart from a real id of 0.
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
                query.release();
            }
        });
    }

    @Override
    public void insert(List<RuleItemRecord> items) {
        // The whole list is written in one transaction, so a failure on any item rolls back every
        // item in this call.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
