/*
 * Keeps RuleRefRecord rows in the site_owner_types table. insertAll and deleteAll each run one
 * prepared statement in its own transaction. getAll returns LiveData that requeries whenever the
 * table changes. replaceAll wraps the inherited OutletDao logic in an outer transaction, and the
 * adapter and delete statement built in the constructor are reused by every call.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import app.model2.RuleRefRecord;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SiteOwnerTypeDao extends OutletDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<RuleRefRecord> insertionAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public SiteOwnerTypeDao(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE makes a row that conflicts on a uniqueness constraint replace the
        // existing one instead of aborting the insert.
        insertionAdapter = new EntityInsertionAdapter<RuleRefRecord>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `site_owner_types` (`__id`,`id`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RuleRefRecord record) {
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
                return "DELETE FROM site_owner_types";
            }
        };
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The shared statement is acquired per call and released in finally, so a failed delete
        // still frees it for the next caller.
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

    // Runs the inherited implementation inside a transaction.
    @Override
    public void replaceAll(List<RuleRefRecord> siteOwnerTypes) {
        // Writes made through this database inside the inherited call join this outer transaction.
        // They commit together only if super.replaceAll returns normally; an exception skips
        // setTransactionSuccessful and rolls back all of them.
        database.beginTransaction();
        try {
            super.replaceAll(siteOwnerTypes);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<RuleRefRecord>> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `site_owner_types`.`__id` AS `__id`, `site_owner_types`.`id` AS `id`, `site_owner_types`.`name` AS `name` FROM site_owner_types",
                0);
        // Watching site_owner_types means any write, including those from replaceAll, reruns
        // call() and pushes the new list; false keeps the read outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"site_owner_types"}, false, new Callable<List<RuleRefRecord>>() {
            @Override
            public List<RuleRefRecord> call() {
                Cursor cursor = DBUtil.query(SiteOwnerTypeDao.this.database, query, false, null);
                List<RuleRefRecord> list;
                try {
                    int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "__id");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        RuleRefRecord record = new RuleRefRecord();
                        // NULL is checked before getLong so a missing id stays null instead of
                        // reading as 0.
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
                // The pooled query is released only when the callable is collected, since the
                // LiveData may run it again after every invalidation.
                query.release();
            }
        });
    }

    @Override
    public void insertAll(List<RuleRefRecord> siteOwnerTypes) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list goes in one transaction, so a failure on any element also rolls back
            // the earlier ones.
            insertionAdapter.insert(siteOwnerTypes);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
